/*
 * Wraps one HospitalInfo under the property hop_info; the field is declared after its accessors,
 * which Java allows.
 */
package com.jalvimex.nethospital.common.entity.vo;

import com.jalvimex.nethospital.common.entity.HospitalInfo;

public class HospitalInfoVo {
    public HospitalInfo getHop_info() {
        return hop_info;
    }

    public void setHop_info(HospitalInfo hop_info) {
        this.hop_info = hop_info;
    }

    private HospitalInfo hop_info;
}
