/*
 * Holds one schedule slot as the older pages parse it, with ids, fee, remaining counts and states
 * all kept as strings. type and yyid can only be set from outside; no getter for them appears in
 * this class.
 */
package com.jalvimex.nethospital.common.entity;

import java.io.Serializable;

/**
 * One half-day of a doctor's schedule as the older schedule pages read it, all counters as text.
 */
public class DoctorHy implements Serializable {
    private static final long serialVersionUID = 1L;

    private String pbid;
    private String yypbid;
    private String yyid;
    private String ghf;
    private String swsyhy;
    private String swpbzt;
    private String xwsyhy;
    private String xwpbzt;
    private int type;

    public String getPbid() {
        return pbid;
    }

    public String getYypbid() {
        return yypbid;
    }

    public String getGhf() {
        return ghf;
    }

    public String getSwsyhy() {
        return swsyhy;
    }

    public String getSwpbzt() {
        return swpbzt;
    }

    public String getXwsyhy() {
        return xwsyhy;
    }

    public String getXwpbzt() {
        return xwpbzt;
    }

    /**
     * Set by the caller after parsing, together with setYyid, to tag the slot.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setYyid(String yyid) {
        this.yyid = yyid;
    }
}
