/*
 * Groups HomeDoctor rows under one string key in the xUtils table HomeDoctorMap, and its id links
 * it to the doctors that belong to it.
 */
package com.jalvimex.nethospital.common.entity;

import com.lidroid.xutils.db.annotation.Finder;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.List;

@Table(name = "HomeDoctorMap")
public class HomeDoctorMap implements Serializable
{

	/**
	 * @Fields serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	@Id(column = "homeDoctorMapId")
	private Long homeDoctorMapId;

	private String key;

	/**
	 * Loaded by matching HomeDoctor.homeDoctorMapId against this object's homeDoctorMapId, so a
	 * doctor saved with another or null map id is left out of this list.
	 */
	@Finder(targetColumn = "homeDoctorMapId", valueColumn = "homeDoctorMapId")
	private List<HomeDoctor> homeDoctors;

	public Long getHomeDoctorMapId()
	{
		return homeDoctorMapId;
	}

	public void setHomeDoctorMapId(Long homeDoctorMapId)
	{
		this.homeDoctorMapId = homeDoctorMapId;
	}

	public String getKey()
	{
		return key;
	}

	public void setKey(String key)
	{
		this.key = key;
	}

	public List<HomeDoctor> getHomeDoctors()
	{
		return homeDoctors;
	}

	public void setHomeDoctors(List<HomeDoctor> homeDoctors)
	{
		this.homeDoctors = homeDoctors;
	}

}
