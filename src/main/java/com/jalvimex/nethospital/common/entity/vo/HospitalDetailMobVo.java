package com.jalvimex.nethospital.common.entity.vo;

import com.jalvimex.nethospital.common.entity.HospitalDetialDept;

import java.util.List;

/**
 * A department group of a hospital with its departments.
 */
public class HospitalDetailMobVo {
    private String name;
    private List<HospitalDetialDept> childs;

    public String getName() {
        return name;
    }

    public List<HospitalDetialDept> getChilds() {
        return childs;
    }
}
