/*
 * Holds one office search result: its DEPTHISCODE and DEPTNAME, alongside a HOSPITALID and
 * HOSPITALNAME, all stored as plain strings. The accessors only read or replace single fields,
 * with no validation.
 */
package com.jalvimex.nethospital.common.entity;

import java.io.Serializable;

public class SearchOffice implements Serializable {
    private static final long serialVersionUID = 1L;

    private String DEPTHISCODE;

    private String DEPTNAME;

    /**
     * These hospital fields are independent copies; nothing in code ties them to a SearchHospital
     * object with the same ID.
     */
    private String HOSPITALID;
    private String HOSPITALNAME;

    public String getDEPTHISCODE() {
        return DEPTHISCODE;
    }

    public void setDEPTHISCODE(String DEPTHISCODE) {
        this.DEPTHISCODE = DEPTHISCODE;
    }

    public String getDEPTNAME() {
        return DEPTNAME;
    }

    public void setDEPTNAME(String DEPTNAME) {
        this.DEPTNAME = DEPTNAME;
    }

    public String getHOSPITALID() {
        return HOSPITALID;
    }

    public void setHOSPITALID(String HOSPITALID) {
        this.HOSPITALID = HOSPITALID;
    }

    public String getHOSPITALNAME() {
        return HOSPITALNAME;
    }

    public void setHOSPITALNAME(String HOSPITALNAME) {
        this.HOSPITALNAME = HOSPITALNAME;
    }
}
