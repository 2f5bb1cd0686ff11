/*
 * Wraps a list of HospitalDetailMobVo objects. toString embeds the list's own toString, so an
 * unset list prints as depts=null.
 */
package com.jalvimex.nethospital.common.entity.vo;

import java.util.List;

public class HospitalDetalDepts {
    private List<HospitalDetailMobVo> depts;

    public List<HospitalDetailMobVo> getDepts() {
        return depts;
    }

    public void setDepts(List<HospitalDetailMobVo> depts) {
        this.depts = depts;
    }

    @Override
    public String toString() {
        return "HospitalDetalDepts{" +
                "depts=" + depts +
                '}';
    }
}
