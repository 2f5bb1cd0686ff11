/*
 * Holds a hospital's id, name, level and order-success figure. Hospitaldata and HospitalInfo
 * extend it.
 */
package com.jalvimex.nethospital.common.entity;

import java.io.Serializable;

/**
 * A hospital in a search or list result.
 */
public class SearchHospitalItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String hospitalId;
    private String hospitalName;
    private String hospitalLevel;
    /**
     * Kept as text as parsed; nothing here turns it into a number.
     */
    private String orderSuccess;

    public String getHospitalId() {
        return hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getHospitalLevel() {
        return hospitalLevel;
    }

    public String getOrderSuccess() {
        return orderSuccess;
    }
}
