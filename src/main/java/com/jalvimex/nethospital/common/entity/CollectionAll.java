package com.jalvimex.nethospital.common.entity;

/**
 * A favourite doctor: the favourite record (ID, FAV_DOCID, FAV_DOCNAME) plus the doctor's fields.
 */
public class CollectionAll extends DoctorInfo {
    private String ID;
    private String FAV_DOCID;
    private String FAV_DOCNAME;

    public String getID() {
        return ID;
    }

    public String getFAV_DOCID() {
        return FAV_DOCID;
    }

    public String getFAV_DOCNAME() {
        return FAV_DOCNAME;
    }
}
