/*
 * Pairs a boxed count, null until set, with the yylb list of HospitalDetial objects. The two are
 * set separately, so the count need not equal the list size.
 */
package com.jalvimex.nethospital.common.entity.vo;

import com.jalvimex.nethospital.common.entity.HospitalDetial;

import java.util.List;

public class HospitalDetialVo {

    private Integer count;
    private List<HospitalDetial> yylb;

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public List<HospitalDetial> getYylb() {
        return yylb;
    }

    public void setYylb(List<HospitalDetial> yylb) {
        this.yylb = yylb;
    }
}
