/*
 * Describes one department record: id, name, code, introduction and extension as strings, with
 * status and age limit as ints.
 */
package com.jalvimex.nethospital.common.entity;

import java.io.Serializable;

public class Office implements Serializable{

	/**
	 * ksid is a String, so comparing department ids means comparing text.
	 */
	private String ksid;	//科室ID
	private String ksmc;	//科室名称
	private String bzdm;	//编制代码
	/**
	 * kszt and nlxz are primitive ints, so an object that was never filled in reports 0 for both
	 * rather than an absent value.
	 */
	private int kszt;		//科室状态
	private String ksjs;	//科室介绍
	private int nlxz;		//年龄限制
	private String ksfjd;	//科室分机电
	
	
	public String getKsid() {
		return ksid;
	}
	public void setKsid(String ksid) {
		this.ksid = ksid;
	}
	public String getKsmc() {
		return ksmc;
	}
	public void setKsmc(String ksmc) {
		this.ksmc = ksmc;
	}
	public String getBzdm() {
		return bzdm;
	}
	public void setBzdm(String bzdm) {
		this.bzdm = bzdm;
	}
	public int getKszt() {
		return kszt;
	}
	public void setKszt(int kszt) {
		this.kszt = kszt;
	}
	public String getKsjs() {
		return ksjs;
	}
	public void setKsjs(String ksjs) {
		this.ksjs = ksjs;
	}
	public int getNlxz() {
		return nlxz;
	}
	public void setNlxz(int nlxz) {
		this.nlxz = nlxz;
	}
	public String getKsfjd() {
		return ksfjd;
	}
	public void setKsfjd(String ksfjd) {
		this.ksfjd = ksfjd;
	}

}
