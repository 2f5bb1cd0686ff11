/*
 * Pairs a count with the list yslb of DoctorDetial objects. The count is boxed, so it reads null
 * rather than 0 until set, and nothing ties it to the list size.
 */
package com.jalvimex.nethospital.common.entity.vo;

import com.jalvimex.nethospital.common.entity.DoctorDetial;

import java.util.List;

public class DoctorDetialRespVo {

    private Integer count;
    private List<DoctorDetial> yslb;

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public List<DoctorDetial> getYslb() {
        return yslb;
    }

    public void setYslb(List<DoctorDetial> yslb) {
        this.yslb = yslb;
    }
}
