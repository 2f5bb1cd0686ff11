/*
 * Stores one hospital entry of the home-page list in the xUtils table HospitalHome. Each entry is
 * keyed by a Long id that is separate from the hospital's own HOSPITALID string, and carries the
 * area, full name, short name and a sortLetters string.
 */
package com.jalvimex.nethospital.common.entity;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 健康之城首页列表
 * 
 *
 */
@Table(name = "HospitalHome")
public class HospitalHome implements Serializable {


	/**
	 * Primary key of the local table, distinct from HOSPITALID; as a Long it is null until set.
	 */
	@Id(column = "hospitalHomeId")
	private Long hospitalHomeId;

	private String HOSPITALID;		//医院id
	private String HOSPITALAREA;	//	医院区域
	private String HOSPITALNAME;	//	医院名称
	private String HOSPITALSHORTNAME;	//	医院简称
	/**
	 * Has no comment of its own; it is only stored and read here, and nothing in this class
	 * derives it from the names.
	 */
	private String sortLetters;

	public String getHOSPITALAREA() {
		return HOSPITALAREA;
	}

	public void setHOSPITALAREA(String HOSPITALAREA) {
		this.HOSPITALAREA = HOSPITALAREA;
	}

	public String getHOSPITALID() {
		return HOSPITALID;
	}

	public void setHOSPITALID(String HOSPITALID) {
		this.HOSPITALID = HOSPITALID;
	}

	public String getHOSPITALNAME() {
		return HOSPITALNAME;
	}

	public void setHOSPITALNAME(String HOSPITALNAME) {
		this.HOSPITALNAME = HOSPITALNAME;
	}

	public String getHOSPITALSHORTNAME() {
		return HOSPITALSHORTNAME;
	}

	public void setHOSPITALSHORTNAME(String HOSPITALSHORTNAME) {
		this.HOSPITALSHORTNAME = HOSPITALSHORTNAME;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public Long getHospitalHomeId() {
		return hospitalHomeId;
	}

	public void setHospitalHomeId(Long hospitalHomeId) {
		this.hospitalHomeId = hospitalHomeId;
	}
}
