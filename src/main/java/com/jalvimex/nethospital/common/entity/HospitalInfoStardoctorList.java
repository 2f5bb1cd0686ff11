/*
 * Holds one doctor's profile: identity, title, photo, resume, department and hospital. A hospital
 * page also uses it for each star doctor. score is an int, and score and doctorName are the only
 * fields that can change after parsing.
 */
package com.jalvimex.nethospital.common.entity;

import java.io.Serializable;

/**
 * A doctor's home page data, also a star doctor of a hospital.
 */
public class HospitalInfoStardoctorList implements Serializable {
    private static final long serialVersionUID = 1L;

    private String doctorId;
    private String doctorName;
    private String doctorTitle;
    private String doctorImageUrl;
    private String doctorSex;
    private String doctorResume;
    private String departmentName;
    private String hospitalId;
    private String hospitalName;
    /**
     * Parsed as an int, unlike the text score in DoctorInfo, and zero when the reply has no score.
     */
    private int score;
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

    public String getDoctorSex() {
        return doctorSex;
    }

    public String getDoctorResume() {
        return doctorResume;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public int getScore() {
        return score;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public String getFeature() {
        return feature;
    }

    /**
     * Lets the screen replace the parsed score, together with setDoctorName below.
     */
    public void setScore(int score) {
        this.score = score;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }
}
