/*
 * Holds a doctor as listed on a department page. The subclasses CollectionAll and
 * SearchDoctorItemInfo reuse these fields. score and orderCount are kept as text exactly as
 * parsed.
 */
package com.jalvimex.nethospital.common.entity;

import java.io.Serializable;

/**
 * A doctor of a department page; doctorId "common" stands for the general clinic.
 */
public class DoctorInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String doctorId;
    private String doctorName;
    private String doctorTitle;
    private String doctorImageUrl;
    /**
     * Kept as text here, while HospitalInfoStardoctorList parses its score as an int.
     */
    private String score;
    private String orderCount;
    private String feature;

    public String getDoctorId() {
        return doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getDoctorTitle() {
        return doctorTitle;
    }

    public String getDoctorImageUrl() {
        return doctorImageUrl;
    }

    public String getScore() {
        return score;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public String getFeature() {
        return feature;
    }
}
