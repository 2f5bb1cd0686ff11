/*
 * Carries the descriptive data for one hospital: name, short name, phone, address, grade, type,
 * nature and status as strings, plus a long update stamp and coordinates. It adds one local
 * selection flag that is not part of the hospital data itself.
 */
package com.jalvimex.nethospital.common.entity;

import java.io.Serializable;

/**
 * 医院详细信息
 * 
 *
 */
public class HospitalDetial implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Kept as a primitive long, so an unset stamp reads as 0.
	 */
	private long gxsj;// 更新时间戳
	/**
	 * Latitude and longitude are strings, so any map or distance code must parse them and cope
	 * with null or non-numeric values.
	 */
	private String lat;// 医院纬度
	private String lng;// 医院经度
	private String yydh;// 医院电话
	private String yydj;// 医院等级
	private String yydz;// 医院地址
	private String yyid;// 医院ID
	private String yyjc;// 医院简称
	private String yyjs;// 医院介绍
	private String yylx;// 医院类型
	private String yymc;// 医院名称
	private String yywz;// 医院网址
	private String yyxz;// 医院性质
	private String yyzt;// 医院状态

	/**
	 * Starts false on each new object and is reached through isCheck() and setCheck(), so bean
	 * tools see the property as "check".
	 */
	private boolean isCheck = false;

	public long getGxsj() {
		return gxsj;
	}

	public void setGxsj(long gxsj) {
		this.gxsj = gxsj;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getYydh() {
		return yydh;
	}

	public void setYydh(String yydh) {
		this.yydh = yydh;
	}

	public String getYydj() {
		return yydj;
	}

	public void setYydj(String yydj) {
		this.yydj = yydj;
	}

	public String getYydz() {
		return yydz;
	}

	public void setYydz(String yydz) {
		this.yydz = yydz;
	}

	public String getYyid() {
		return yyid;
	}

	public void setYyid(String yyid) {
		this.yyid = yyid;
	}

	public String getYyjc() {
		return yyjc;
	}

	public void setYyjc(String yyjc) {
		this.yyjc = yyjc;
	}

	public String getYyjs() {
		return yyjs;
	}

	public void setYyjs(String yyjs) {
		this.yyjs = yyjs;
	}

	public String getYylx() {
		return yylx;
	}

	public void setYylx(String yylx) {
		this.yylx = yylx;
	}

	public String getYymc() {
		return yymc;
	}

	public void setYymc(String yymc) {
		this.yymc = yymc;
	}

	public String getYywz() {
		return yywz;
	}

	public void setYywz(String yywz) {
		this.yywz = yywz;
	}

	public String getYyxz() {
		return yyxz;
	}

	public void setYyxz(String yyxz) {
		this.yyxz = yyxz;
	}

	public String getYyzt() {
		return yyzt;
	}

	public void setYyzt(String yyzt) {
		this.yyzt = yyzt;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean check) {
		isCheck = check;
	}
}
