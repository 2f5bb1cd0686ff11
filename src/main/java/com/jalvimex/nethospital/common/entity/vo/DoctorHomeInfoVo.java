/*
 * Wraps a single HospitalInfoStardoctorList object under the property doc_info, which is null
 * until the setter is called.
 */
package com.jalvimex.nethospital.common.entity.vo;

import com.jalvimex.nethospital.common.entity.HospitalInfoStardoctorList;

public class DoctorHomeInfoVo {
    private HospitalInfoStardoctorList doc_info;

    public HospitalInfoStardoctorList getDoc_info() {
        return doc_info;
    }

    public void setDoc_info(HospitalInfoStardoctorList doc_info) {
        this.doc_info = doc_info;
    }
}
