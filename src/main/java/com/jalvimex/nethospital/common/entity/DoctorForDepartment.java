package com.jalvimex.nethospital.common.entity;

import java.util.List;

/**
 * A standard department with its sub-departments.
 */
public class DoctorForDepartment extends DepartmentItem {
    private List<DepartmentItem> subDep;

    public List<DepartmentItem> getSubDep() {
        return subDep;
    }
}
