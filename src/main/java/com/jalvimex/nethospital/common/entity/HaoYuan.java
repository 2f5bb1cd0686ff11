/*
 * Holds one numbered slot record, with string fields plus an int status. Being Comparable, a list
 * of these slots can be sorted by sequence number with Collections.sort or kept in a sorted
 * collection.
 */
package com.jalvimex.nethospital.common.entity;

import java.io.Serializable;

/**
 * 号源信息
 *
 */
public class HaoYuan implements Serializable,Comparable<HaoYuan>{

    private String hyid;//号源ID
    private String yyhyid;//预约号源ID
    private String hyxh;//号源序号
    private String qhsj;//取号时间
    private int hyzt;//号源状态
    private String fhsj;//分号时间

    public String getHyid() {
        return hyid;
    }

    public void setHyid(String hyid) {
        this.hyid = hyid;
    }

    public String getYyhyid() {
        return yyhyid;
    }

    public void setYyhyid(String yyhyid) {
        this.yyhyid = yyhyid;
    }

    public String getHyxh() {
        return hyxh;
    }

    public void setHyxh(String hyxh) {
        this.hyxh = hyxh;
    }

    public String getQhsj() {
        return qhsj;
    }

    public void setQhsj(String qhsj) {
        this.qhsj = qhsj;
    }

    public int getHyzt() {
        return hyzt;
    }

    public void setHyzt(int hyzt) {
        this.hyzt = hyzt;
    }

    public String getFhsj() {
        return fhsj;
    }

    public void setFhsj(String fhsj) {
        this.fhsj = fhsj;
    }

    /**
     * Orders by hyxh read as a whole number, not as text. Comparing "10" against "2" gives 10 - 2
     * = 8, so "10" sorts after "2", where string order would put it first. A null or non-numeric
     * hyxh on either side throws NumberFormatException.
     */
    @Override
    public int compareTo(HaoYuan another) {
        return Integer.parseInt(hyxh) - Integer.parseInt(another.hyxh);
    }
}
