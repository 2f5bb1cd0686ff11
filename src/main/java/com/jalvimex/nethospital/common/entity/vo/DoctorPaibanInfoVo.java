/*
 * Has the same schedule shape as DoctorOtherPaibanInfoVo but without the four identifying strings:
 * a count, the pblb map of DepartmentDoctorPaibanInfo lists and a DoctorPaibanWeekInfo week list.
 */
package com.jalvimex.nethospital.common.entity.vo;

import com.jalvimex.nethospital.common.entity.DepartmentDoctorPaibanInfo;
import com.jalvimex.nethospital.common.entity.DoctorPaibanWeekInfo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class DoctorPaibanInfoVo implements Serializable{

    /**
     * Not derived from pblb or weekList; it holds whatever the caller set, or 0 by default.
     */
    private int count;
    private Map<String,List<DepartmentDoctorPaibanInfo>> pblb;
    private List<DoctorPaibanWeekInfo> weekList;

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
}
