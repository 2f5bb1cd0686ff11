package com.jalvimex.nethospital.common.entity;

import java.util.List;

/**
 * A hospital's home page: the list fields plus address, phone, description and star doctors.
 */
public class HospitalInfo extends SearchHospitalItem {
    private String hospitalAddress;
    private String hospitalTele;
    private String hospitalDesc;
    private List<HospitalInfoStardoctorList> doctorList;

    public String getHospitalAddress() {
        return hospitalAddress;
    }

    public String getHospitalTele() {
        return hospitalTele;
    }

    public String getHospitalDesc() {
        return hospitalDesc;
    }

    public List<HospitalInfoStardoctorList> getDoctorList() {
        return doctorList;
    }
}
