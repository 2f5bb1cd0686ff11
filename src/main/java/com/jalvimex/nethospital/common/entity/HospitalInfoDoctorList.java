package com.jalvimex.nethospital.common.entity;

/**
 * A doctor row of the Hospital tab's list; same fields as SearchDoctorItemInfo.
 */
public class HospitalInfoDoctorList extends SearchDoctorItemInfo {
}
