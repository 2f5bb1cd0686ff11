/*
 * Holds a standard department's code and display name, read as parsed.
 */
package com.jalvimex.nethospital.common.entity;

/**
 * A standard department.
 */
public class DepartmentItem {
    private String standardDepCode;
    private String standardDepName;

    public String getStandardDepCode() {
        return standardDepCode;
    }

    public String getStandardDepName() {
        return standardDepName;
    }
}
