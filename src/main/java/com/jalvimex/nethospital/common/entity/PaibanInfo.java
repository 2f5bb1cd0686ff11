package com.jalvimex.nethospital.common.entity;

import java.io.Serializable;

/**
 * 排班信息
 * 
 */
public class PaibanInfo implements Serializable{
	
	/*pbid	排班id
		yypbid	医院排班id
		ksid	科室id
		ksmc	科室名称
		ysid	医生id
		ysxm	医生姓名
		yszc	医生职称
		hyrq	放号时间
		xqxh	星期
		swhy	上午总号源数
		xwhy	下午挂号总数
		swsyhy	上午剩余号源数
		xwsyhy	下午剩余号源数
		ghf		挂号费
		swpbzt	上午排班状态
		xwpbzt	下午排班状态
		swdsfs	上午待收费数
		xwdsfs	下午待收费数
		qhdz	取号地址
	*/
	private String pbid;
	/**
	 * Every field is a String, counts and statuses included, while OfficePaibanInfo holds the same
	 * names as int.
	 */
	private String yypbid;
	private String ksid;
	private String ksmc;
	private String ysid;
	private String ysxm;
	private String yszc;
	private String hyrq;
	private String xqxh;
	private String swhy;
	private String xwhy;
	private String swsyhy;
	private String xwsyhy;
	private String ghf;
	private String swpbzt;
	private String xwpbzt;
	private String swdsfs;
	private String xwdsfs;
	private String qhdz;
	private String ysxb;
	
	
	
	
	
}
