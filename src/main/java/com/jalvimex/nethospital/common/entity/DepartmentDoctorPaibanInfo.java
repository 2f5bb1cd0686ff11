/*
 * Holds one date of a department's schedule with its list of per-day entries, each split into
 * morning and afternoon.
 */
package com.jalvimex.nethospital.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A department's schedule for one date (yyyyMMdd).
 */
public class DepartmentDoctorPaibanInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String date;
    private List<DoctorOnedayPaibanInfo> info;

    public String getDate() {
        return date;
    }

    public List<DoctorOnedayPaibanInfo> getInfo() {
        return info;
    }
}
