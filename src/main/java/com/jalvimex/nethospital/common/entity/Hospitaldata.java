package com.jalvimex.nethospital.common.entity;

/**
 * A hospital row of the Hospital tab's list; same fields as SearchHospitalItem.
 */
public class Hospitaldata extends SearchHospitalItem {
}
