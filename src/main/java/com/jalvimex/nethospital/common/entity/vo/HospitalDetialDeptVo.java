/*
 * Combines one HospitalDetial with HospitalDetialDept lists grouped in a TreeMap under string
 * keys, serializable under the fixed version ID 1.
 */
package com.jalvimex.nethospital.common.entity.vo;

import com.jalvimex.nethospital.common.entity.HospitalDetial;
import com.jalvimex.nethospital.common.entity.HospitalDetialDept;

import java.io.Serializable;
import java.util.List;
import java.util.TreeMap;

public class HospitalDetialDeptVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private HospitalDetial hospitalDetial;

    /**
     * Declared as TreeMap, so callers must pass that type. Iteration follows String order by
     * default, so "A" (65) comes before "a" (97).
     */
    private TreeMap<String, List<HospitalDetialDept>> deptmap;

    public HospitalDetial getHospitalDetial() {
        return hospitalDetial;
    }

    public void setHospitalDetial(HospitalDetial hospitalDetial) {
        this.hospitalDetial = hospitalDetial;
    }

    public TreeMap<String, List<HospitalDetialDept>> getDeptmap() {
        return deptmap;
    }

    public void setDeptmap(TreeMap<String, List<HospitalDetialDept>> deptmap) {
        this.deptmap = deptmap;
    }
}
