/*
 * Wraps a single list of HospitalInfoDoctorList objects as data_list, with no count field; the
 * list is null until set.
 */
package com.jalvimex.nethospital.common.entity.vo;

import com.jalvimex.nethospital.common.entity.HospitalInfoDoctorList;

import java.util.List;

public class SearchDoctorListVo {

    private List<HospitalInfoDoctorList> data_list;

    public List<HospitalInfoDoctorList> getData_list() {
        return data_list;
    }

    public void setData_list(List<HospitalInfoDoctorList> data_list) {
        this.data_list = data_list;
    }
}
