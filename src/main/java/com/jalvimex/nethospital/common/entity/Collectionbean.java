package com.jalvimex.nethospital.common.entity;

/**
 * Whether a doctor is a favourite: favid is empty when not.
 */
public class Collectionbean {
    private String favid;

    public String getFavid() {
        return favid;
    }
}
