package com.jalvimex.nethospital.common.entity;

/**
 * The head of a disease page.
 */
public class DiseaseInfo {
    private String diseaseImg;
    private String department;

    public String getDiseaseImg() {
        return diseaseImg;
    }

    public String getDepartment() {
        return department;
    }
}
