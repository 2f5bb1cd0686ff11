/*
 * Plain serializable record with twelve String fields and two Integer fields, read and written
 * only through matching getters and setters. Lists of these records are carried in the xydlb field
 * of MyHonorRespVo.
 */
package com.jalvimex.nethospital.common.entity;

import java.io.Serializable;

public class MyHonor implements Serializable{

	/**
	 * No field has a default other than null, and no setter checks or converts its argument.
	 */
	private String ddid;
	private String fz;
	private String gbsj;
	/**
	 * jlxh is an Integer rather than an int, so a missing value stays null, and unboxing it into
	 * an int throws NullPointerException.
	 */
	private Integer jlxh;
	private String jlzt;
	private String jzsj;
	private String ksmc;
	private String lx;
	private String ms;
	private String sxwbz;
	/**
	 * yhid is likewise a nullable Integer; the other twelve fields are Strings and are stored
	 * exactly as given.
	 */
	private Integer yhid;
	private String ysxm;
	private String yymc;
	private String yyxh;
	
	
	public String getDdid() {
		return ddid;
	}
	public void setDdid(String ddid) {
		this.ddid = ddid;
	}
	public String getFz() {
		return fz;
	}
	public void setFz(String fz) {
		this.fz = fz;
	}
	public String getGbsj() {
		return gbsj;
	}
	public void setGbsj(String gbsj) {
		this.gbsj = gbsj;
	}
	public Integer getJlxh() {
		return jlxh;
	}
	public void setJlxh(Integer jlxh) {
		this.jlxh = jlxh;
	}
	public String getJlzt() {
		return jlzt;
	}
	public void setJlzt(String jlzt) {
		this.jlzt = jlzt;
	}
	public String getJzsj() {
		return jzsj;
	}
	public void setJzsj(String jzsj) {
		this.jzsj = jzsj;
	}
	public String getKsmc() {
		return ksmc;
	}
	public void setKsmc(String ksmc) {
		this.ksmc = ksmc;
	}
	public String getLx() {
		return lx;
	}
	public void setLx(String lx) {
		this.lx = lx;
	}
	public String getMs() {
		return ms;
	}
	public void setMs(String ms) {
		this.ms = ms;
	}
	public String getSxwbz() {
		return sxwbz;
	}
	public void setSxwbz(String sxwbz) {
		this.sxwbz = sxwbz;
	}

	public Integer getYhid() {
		return yhid;
	}

	public void setYhid(Integer yhid) {
		this.yhid = yhid;
	}

	public String getYsxm() {
		return ysxm;
	}
	public void setYsxm(String ysxm) {
		this.ysxm = ysxm;
	}
	public String getYymc() {
		return yymc;
	}
	public void setYymc(String yymc) {
		this.yymc = yymc;
	}
	public String getYyxh() {
		return yyxh;
	}
	public void setYyxh(String yyxh) {
		this.yyxh = yyxh;
	}
	
	
	
	
}
