/*
 * Carries an extended user profile of ten strings: the same six PAT_ fields that User has, minus
 * TOKEN and password, plus YBKLX, YBKH, YZBM and LXDZ. Every accessor reads or replaces one field
 * with no checks, so values stay null until set. UserInfo and User are unrelated types, so
 * converting one to the other means copying each shared field by hand.
 */
package com.jalvimex.nethospital.common.entity;

import java.io.Serializable;

public class UserInfo implements Serializable {

    /**
     * Package access, so same-package code can set these fields directly and skip the setters.
     */
    String PAT_IDCODE;
    String PAT_MPCODE;
    String PAT_NAME;
    String PAT_SEX;
    String PAT_XYD;
    String YBKLX;
    String YBKH;
    String YZBM;
    String LXDZ;
    String PAT_SMRZ;

    public String getPAT_IDCODE() {
        return PAT_IDCODE;
    }

    public void setPAT_IDCODE(String PAT_IDCODE) {
        this.PAT_IDCODE = PAT_IDCODE;
    }

    public String getPAT_MPCODE() {
        return PAT_MPCODE;
    }

    public void setPAT_MPCODE(String PAT_MPCODE) {
        this.PAT_MPCODE = PAT_MPCODE;
    }

    public String getPAT_NAME() {
        return PAT_NAME;
    }

    public void setPAT_NAME(String PAT_NAME) {
        this.PAT_NAME = PAT_NAME;
    }

    public String getPAT_SEX() {
        return PAT_SEX;
    }

    public void setPAT_SEX(String PAT_SEX) {
        this.PAT_SEX = PAT_SEX;
    }

    public String getPAT_XYD() {
        return PAT_XYD;
    }

    public void setPAT_XYD(String PAT_XYD) {
        this.PAT_XYD = PAT_XYD;
    }

    public String getYBKLX() {
        return YBKLX;
    }

    public void setYBKLX(String YBKLX) {
        this.YBKLX = YBKLX;
    }

    public void setYBKH(String YBKH) {
        this.YBKH = YBKH;
    }

    public String getYBKH() {
        return YBKH;
    }

    public void setYZBM(String YZBM) {
        this.YZBM = YZBM;
    }

    public String getYZBM() {
        return YZBM;
    }

    public void setLXDZ(String LXDZ) {
        this.LXDZ = LXDZ;
    }

    public String getLXDZ() {
        return LXDZ;
    }

    public String getPAT_SMRZ() {
        return PAT_SMRZ;
    }

    public void setPAT_SMRZ(String PAT_SMRZ) {
        this.PAT_SMRZ = PAT_SMRZ;
    }

    /**
     * Prints all ten fields in declaration order as name='value' pairs; unset fields print as
     * 'null'.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "PAT_IDCODE='" + PAT_IDCODE + '\'' +
                ", PAT_MPCODE='" + PAT_MPCODE + '\'' +
                ", PAT_NAME='" + PAT_NAME + '\'' +
                ", PAT_SEX='" + PAT_SEX + '\'' +
                ", PAT_XYD='" + PAT_XYD + '\'' +
                ", YBKLX='" + YBKLX + '\'' +
                ", YBKH='" + YBKH + '\'' +
                ", YZBM='" + YZBM + '\'' +
                ", LXDZ='" + LXDZ + '\'' +
                ", PAT_SMRZ='" + PAT_SMRZ + '\'' +
                '}';
    }
}
