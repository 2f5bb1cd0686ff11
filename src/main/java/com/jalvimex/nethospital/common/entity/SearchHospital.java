/*
 * Holds one hospital search result: address, ID, level and name as strings, plus an Integer
 * ORDERSUCCESS. Each getter and setter reads or replaces exactly one field with no checks or
 * conversion, so any field stays null until it is set. The fixed serialVersionUID of 1L keeps
 * serialized copies readable while the field layout stays the same.
 */
package com.jalvimex.nethospital.common.entity;

import java.io.Serializable;

public class SearchHospital implements Serializable {
    private static final long serialVersionUID = 1L;
    private String HOSPITALADDR;
    private String HOSPITALID;
    private String HOSPITALLEVEL;
    private String HOSPITALNAME;
    /**
     * Declared as Integer, not int, so it is null until set, and unboxing a null result of the
     * getter into an int throws NullPointerException.
     */
    private Integer ORDERSUCCESS;

    public String getHOSPITALADDR() {
        return HOSPITALADDR;
    }

    public void setHOSPITALADDR(String HOSPITALADDR) {
        this.HOSPITALADDR = HOSPITALADDR;
    }

    public String getHOSPITALID() {
        return HOSPITALID;
    }

    public void setHOSPITALID(String HOSPITALID) {
        this.HOSPITALID = HOSPITALID;
    }

    public String getHOSPITALLEVEL() {
        return HOSPITALLEVEL;
    }

    public void setHOSPITALLEVEL(String HOSPITALLEVEL) {
        this.HOSPITALLEVEL = HOSPITALLEVEL;
    }

    public String getHOSPITALNAME() {
        return HOSPITALNAME;
    }

    public void setHOSPITALNAME(String HOSPITALNAME) {
        this.HOSPITALNAME = HOSPITALNAME;
    }

    public Integer getORDERSUCCESS() {
        return ORDERSUCCESS;
    }

    public void setORDERSUCCESS(Integer ORDERSUCCESS) {
        this.ORDERSUCCESS = ORDERSUCCESS;
    }
}
