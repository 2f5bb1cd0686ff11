/*
 * Describes one doctor row kept in the xUtils database table HomeDoctor, with string fields for
 * the doctor, hospital and department. It also has a numeric key pointing to its owning
 * HomeDoctorMap. HomeDoctorMap fills its homeDoctors list by matching that key, so rows and map
 * must agree on homeDoctorMapId.
 */
package com.jalvimex.nethospital.common.entity;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 家庭医生部门医生
 * @ClassName HomeDoctor
 */
@Table(name = "HomeDoctor")
public class HomeDoctor implements Serializable
{

	/**
	 * @Fields serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Primary key of the HomeDoctor table, held as a Long so an unset id is null rather than 0.
	 */
	@Id(column = "homeDoctorId")
	private Long homeDoctorId;

	private Long homeDoctorMapId;

	private String docID;

	private String docName;

	private String docTitle;

	private String hopID;

	private String docHop;

	private String depID;

	private String docDep;

	private String docDesc;

	public String getDocID()
	{
		return docID;
	}

	public void setDocID(String docID)
	{
		this.docID = docID;
	}

	public String getDocName()
	{
		return docName;
	}

	public void setDocName(String docName)
	{
		this.docName = docName;
	}

	public String getDocTitle()
	{
		return docTitle;
	}

	public void setDocTitle(String docTitle)
	{
		this.docTitle = docTitle;
	}

	public String getHopID()
	{
		return hopID;
	}

	public void setHopID(String hopID)
	{
		this.hopID = hopID;
	}

	public String getDocHop()
	{
		return docHop;
	}

	public void setDocHop(String docHop)
	{
		this.docHop = docHop;
	}

	public String getDepID()
	{
		return depID;
	}

	public void setDepID(String depID)
	{
		this.depID = depID;
	}

	public String getDocDep()
	{
		return docDep;
	}

	public void setDocDep(String docDep)
	{
		this.docDep = docDep;
	}

	public String getDocDesc()
	{
		return docDesc;
	}

	public void setDocDesc(String docDesc)
	{
		this.docDesc = docDesc;
	}

	public Long getHomeDoctorId()
	{
		return homeDoctorId;
	}

	public void setHomeDoctorId(Long homeDoctorId)
	{
		this.homeDoctorId = homeDoctorId;
	}

	public Long getHomeDoctorMapId()
	{
		return homeDoctorMapId;
	}

	public void setHomeDoctorMapId(Long homeDoctorMapId)
	{
		this.homeDoctorMapId = homeDoctorMapId;
	}

}
