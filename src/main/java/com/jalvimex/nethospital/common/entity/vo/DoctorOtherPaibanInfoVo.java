/*
 * Holds a count, a schedule map pblb from string keys to DepartmentDoctorPaibanInfo lists, a
 * DoctorPaibanWeekInfo list, and four strings: ysid, ysmc, yyid and yymc. Each is set on its own,
 * and toString prints them all.
 */
package com.jalvimex.nethospital.common.entity.vo;

import com.jalvimex.nethospital.common.entity.DepartmentDoctorPaibanInfo;
import com.jalvimex.nethospital.common.entity.DoctorPaibanWeekInfo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * With no serialVersionUID, the JVM derives one from the class shape, so adding or removing a
 * field changes it.
 */
public class DoctorOtherPaibanInfoVo implements Serializable {

    /**
     * Set apart from pblb, so it need not match the map's size; if never set, it is 0.
     */
    private int count;

    //MAP<String,List<DepartmentDoctorPaibanInfo>> 日期，排班信息
    private Map<String,List<DepartmentDoctorPaibanInfo>> pblb;

    private List<DoctorPaibanWeekInfo> weekList;

    private String ysid;
    private String ysmc;
    private String yyid;
    private String yymc;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public Map<String, List<DepartmentDoctorPaibanInfo>> getPblb() {
        return pblb;
    }

    public void setPblb(Map<String, List<DepartmentDoctorPaibanInfo>> pblb) {
        this.pblb = pblb;
    }

    public List<DoctorPaibanWeekInfo> getWeekList() {
        return weekList;
    }

    public void setWeekList(List<DoctorPaibanWeekInfo> weekList) {
        this.weekList = weekList;
    }

    public String getYsid() {
        return ysid;
    }

    public void setYsid(String ysid) {
        this.ysid = ysid;
    }

    public String getYsmc() {
        return ysmc;
    }

    public void setYsmc(String ysmc) {
        this.ysmc = ysmc;
    }

    public String getYyid() {
        return yyid;
    }

    public void setYyid(String yyid) {
        this.yyid = yyid;
    }

    public String getYymc() {
        return yymc;
    }

    public void setYymc(String yymc) {
        this.yymc = yymc;
    }

    @Override
    public String toString() {
        // Concatenation prints a null string as null inside the quotes, for example ysid='null',
        // while pblb and weekList print through their own toString.
        return "DoctorOtherPaibanInfoVo{" +
                "count=" + count +
                ", pblb=" + pblb +
                ", weekList=" + weekList +
                ", ysid='" + ysid + '\'' +
                ", ysmc='" + ysmc + '\'' +
                ", yyid='" + yyid + '\'' +
                ", yymc='" + yymc + '\'' +
                '}';
    }
}
