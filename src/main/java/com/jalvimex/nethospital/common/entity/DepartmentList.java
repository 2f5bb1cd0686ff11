package com.jalvimex.nethospital.common.entity;

/**
 * A department of the home page; same fields as HospitalDetialDept.
 */
public class DepartmentList extends HospitalDetialDept {
}
