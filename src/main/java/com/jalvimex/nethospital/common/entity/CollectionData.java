package com.jalvimex.nethospital.common.entity;

/**
 * The favourite record made by adding a doctor.
 */
public class CollectionData {
    private String ID;

    public String getID() {
        return ID;
    }
}
