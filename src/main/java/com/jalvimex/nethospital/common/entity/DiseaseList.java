package com.jalvimex.nethospital.common.entity;

/**
 * A disease of the home page and department page.
 */
public class DiseaseList {
    private String diseaseId;
    private String diseaseName;
    private String diseaseShowName;

    public String getDiseaseId() {
        return diseaseId;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public String getDiseaseShowName() {
        return diseaseShowName;
    }
}
