package com.jalvimex.nethospital.common.entity;

import java.util.List;

/**
 * A doctor in a search or list result: DoctorInfo plus hospital and departments.
 */
public class SearchDoctorItemInfo extends DoctorInfo {
    private String hospitalName;
    private List<String> departmentName;

    public String getHospitalName() {
        return hospitalName;
    }

    public List<String> getDepartmentName() {
        return departmentName;
    }
}
