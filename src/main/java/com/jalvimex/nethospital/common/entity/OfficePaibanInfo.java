/*
 * Holds one schedule entry for a doctor in a department on a given day, split into morning and
 * afternoon halves. For each half it keeps a total slot count, a remaining count, a status code
 * and a pending-payment count. Alongside these it stores ids, names, the fee, a pick-up address
 * and the doctor's description. Nothing here computes one field from another; each value is kept
 * exactly as set.
 */
package com.jalvimex.nethospital.common.entity;

import java.io.Serializable;

public class OfficePaibanInfo implements Serializable {
	
	/**
	 * pbid and yypbid are two separate identifiers held side by side; neither is derived from the
	 * other.
	 */
	private String pbid;//	排班id
	private String yypbid;//医院排班id
	private String yymc;//	医院名称
	private String ksid;//	科室id
	private String ksmc;//	科室名称
	private String ysid;//	医生id
	private String ysxm;//	医生姓名
	private String yszc;//	医生职称
	/**
	 * hyrq is kept as text, so its format is whatever the setter is given; no parsing happens
	 * here.
	 */
	private String hyrq;//	放号时间
	/**
	 * xqxh is a number while pbweek holds weekday text; both are set independently and are not
	 * kept in step.
	 */
	private int xqxh;//	星期
	/**
	 * The count and status fields are primitive ints, so a half-day that was never filled in reads
	 * as 0 slots, 0 remaining and status 0.
	 */
	private int swhy;//	上午总号源数
	private int xwhy;//	下午挂号总数
	/**
	 * Remaining counts are stored apart from totals and are not checked against them. Any
	 * difference must be worked out by the caller: for example, swhy 20 and swsyhy 5 give 15.
	 */
	private int swsyhy;//	上午剩余号源数
	private int xwsyhy;//	下午剩余号源数
	/**
	 * ghf is a String, so the fee must be parsed before any arithmetic.
	 */
	private String ghf;//	挂号费
	private int swpbzt;//	上午排班状态
	private int xwpbzt;//	下午排班状态
	private int swdsfs;//	上午待收费数
	private int xwdsfs;//	下午待收费数
	private String ysxb;//	医生性别
	private String pbweek;//	当前星期几
	private String qhdz;//	取号地址
	private String docdesc;//	医生简介
	
	
	
	public String getDocdesc() {
		return docdesc;
	}
	public void setDocdesc(String docdesc) {
		this.docdesc = docdesc;
	}
	public String getPbid() {
		return pbid;
	}
	public void setPbid(String pbid) {
		this.pbid = pbid;
	}
	public String getYypbid() {
		return yypbid;
	}
	public void setYypbid(String yypbid) {
		this.yypbid = yypbid;
	}
	public String getYymc() {
		return yymc;
	}
	public void setYymc(String yymc) {
		this.yymc = yymc;
	}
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
	public String getYsid() {
		return ysid;
	}
	public void setYsid(String ysid) {
		this.ysid = ysid;
	}
	public String getYsxm() {
		return ysxm;
	}
	public void setYsxm(String ysxm) {
		this.ysxm = ysxm;
	}
	public String getYszc() {
		return yszc;
	}
	public void setYszc(String yszc) {
		this.yszc = yszc;
	}
	public String getHyrq() {
		return hyrq;
	}
	public void setHyrq(String hyrq) {
		this.hyrq = hyrq;
	}
	
	public int getXqxh() {
		return xqxh;
	}
	public void setXqxh(int xqxh) {
		this.xqxh = xqxh;
	}
	public int getSwhy() {
		return swhy;
	}
	public void setSwhy(int swhy) {
		this.swhy = swhy;
	}
	public int getXwhy() {
		return xwhy;
	}
	public void setXwhy(int xwhy) {
		this.xwhy = xwhy;
	}
	public int getSwsyhy() {
		return swsyhy;
	}
	public void setSwsyhy(int swsyhy) {
		this.swsyhy = swsyhy;
	}
	public int getXwsyhy() {
		return xwsyhy;
	}
	public void setXwsyhy(int xwsyhy) {
		this.xwsyhy = xwsyhy;
	}
	public String getGhf() {
		return ghf;
	}
	public void setGhf(String ghf) {
		this.ghf = ghf;
	}
	public int getSwpbzt() {
		return swpbzt;
	}
	public void setSwpbzt(int swpbzt) {
		this.swpbzt = swpbzt;
	}
	public int getXwpbzt() {
		return xwpbzt;
	}
	public void setXwpbzt(int xwpbzt) {
		this.xwpbzt = xwpbzt;
	}
	public int getSwdsfs() {
		return swdsfs;
	}
	public void setSwdsfs(int swdsfs) {
		this.swdsfs = swdsfs;
	}
	public int getXwdsfs() {
		return xwdsfs;
	}
	public void setXwdsfs(int xwdsfs) {
		this.xwdsfs = xwdsfs;
	}
	public String getQhdz() {
		return qhdz;
	}
	public void setQhdz(String qhdz) {
		this.qhdz = qhdz;
	}
	public String getYsxb() {
		return ysxb;
	}
	public void setYsxb(String ysxb) {
		this.ysxb = ysxb;
	}
	public String getPbweek() {
		return pbweek;
	}
	public void setPbweek(String pbweek) {
		this.pbweek = pbweek;
	}
	
	
	

}
