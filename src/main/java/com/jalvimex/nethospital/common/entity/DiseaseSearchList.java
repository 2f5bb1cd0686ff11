package com.jalvimex.nethospital.common.entity;

/**
 * A disease in search results: DiseaseList plus its department.
 */
public class DiseaseSearchList extends DiseaseList {
    private String department;

    public String getDepartment() {
        return department;
    }
}
