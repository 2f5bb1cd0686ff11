/*
 * Describes one doctor for display: id, title, hospital name, weekday text, sex and name, with
 * plain accessors only.
 */
package com.jalvimex.nethospital.common.entity;

import java.io.Serializable;

/**
 * 医生列表
 * 
 *
 */
public class OfficeDoctor implements Serializable {

	/**
	 * ysid is an int here, while OfficePaibanInfo keeps ysid as a String. Matching a doctor to a
	 * schedule entry therefore needs a conversion, and an unset id reads as 0.
	 */
	private int ysid;// 医生id
	private String yszc;// 医生职称
	private String yymc;// 医院
	private String pbweek;// 当前星期几
	private String ysxb;// 性别
	private String ysxm;// 医生姓名

	public int getYsid() {
		return ysid;
	}

	public void setYsid(int ysid) {
		this.ysid = ysid;
	}

	public String getYszc() {
		return yszc;
	}

	public void setYszc(String yszc) {
		this.yszc = yszc;
	}

	public String getYymc() {
		return yymc;
	}

	public void setYymc(String yymc) {
		this.yymc = yymc;
	}

	public String getPbweek() {
		return pbweek;
	}

	public void setPbweek(String pbweek) {
		this.pbweek = pbweek;
	}

	public String getYsxb() {
		return ysxb;
	}

	public void setYsxb(String ysxb) {
		this.ysxb = ysxb;
	}

	public String getYsxm() {
		return ysxm;
	}

	public void setYsxm(String ysxm) {
		this.ysxm = ysxm;
	}

}
