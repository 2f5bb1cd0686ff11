/*
 * Holds one department of a hospital: its names, a pinyin code and an id, plus the doctor list
 * carried as a single unparsed string.
 */
package com.jalvimex.nethospital.common.entity;

import java.io.Serializable;

/**
 * 医院部门
 * 
 *
 * 
 */
public class HospitalDetialDept implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * ShortName and ShortCode begin with a capital, while their accessors imply the properties
	 * shortName and shortCode. Field-based and accessor-based mapping therefore see different key
	 * names.
	 */
	private String ShortName;// 简称
	private String deptName;// 部门名称
	private String ShortCode;// 拼音编码
	private String doctors;// 医生列表
	private String deptId;

	public String getShortName() {
		return ShortName;
	}

	public void setShortName(String shortName) {
		ShortName = shortName;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getShortCode() {
		return ShortCode;
	}

	public void setShortCode(String shortCode) {
		ShortCode = shortCode;
	}

	public String getDoctors() {
		return doctors;
	}

	public void setDoctors(String doctors) {
		this.doctors = doctors;
	}

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	/**
	 * Prints all five fields for logging; a null field appears as null inside the quotes.
	 */
	@Override
	public String toString() {
		return "HospitalDetialDept{" +
				"ShortName='" + ShortName + '\'' +
				", deptName='" + deptName + '\'' +
				", ShortCode='" + ShortCode + '\'' +
				", doctors='" + doctors + '\'' +
				", deptId='" + deptId + '\'' +
				'}';
	}
}
