/*
 * Holds one schedule slot with its hospital, department, doctor, date and fee. Here the remaining
 * counts and states are parsed as ints, unlike DoctorHy. Only type and yyid can change after
 * parsing.
 */
package com.jalvimex.nethospital.common.entity;

import java.io.Serializable;

/**
 * One half-day of a doctor's schedule (sw = morning, xw = afternoon); type and yyid are set before booking.
 */
public class DoctorPaibanInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * An int here, while DoctorHy keeps the same key as a string.
     */
    private int pbid;
    private String yypbid;
    private String yyid;
    private String yymc;
    private String ksid;
    private String ksmc;
    private String ysid;
    private String ysxm;
    private String hyrq;
    private int xqxh;
    private String ghf;
    /**
     * The morning remaining count and morning state; the two fields after them hold the same
     * values for the afternoon.
     */
    private int swsyhy;
    private int swpbzt;
    private int xwsyhy;
    private int xwpbzt;
    /**
     * Zero until setType is called, because it is an int field with no initializer.
     */
    private int type;

    public int getPbid() {
        return pbid;
    }

    public String getYypbid() {
        return yypbid;
    }

    public String getYyid() {
        return yyid;
    }

    public String getYymc() {
        return yymc;
    }

    public String getKsid() {
        return ksid;
    }

    public String getKsmc() {
        return ksmc;
    }

    public String getYsid() {
        return ysid;
    }

    public String getYsxm() {
        return ysxm;
    }

    public String getHyrq() {
        return hyrq;
    }

    public int getXqxh() {
        return xqxh;
    }

    public String getGhf() {
        return ghf;
    }

    public int getSwsyhy() {
        return swsyhy;
    }

    public int getSwpbzt() {
        return swpbzt;
    }

    public int getXwsyhy() {
        return xwsyhy;
    }

    public int getXwpbzt() {
        return xwpbzt;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Overwrites the parsed yyid, so the value read later is the caller's and not the server's.
     */
    public void setYyid(String yyid) {
        this.yyid = yyid;
    }
}
