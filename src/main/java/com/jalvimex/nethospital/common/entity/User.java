/*
 * Carries a user record of eight strings: ID code, MP code, name, sex, PAT_XYD, TOKEN, password
 * and PAT_SMRZ. Callers fill it through setters and read it back through getters; no method
 * validates, trims or converts a value, so empty and null strings pass through unchanged. It
 * shares six field names with UserInfo but has no type relation to it, so moving data between them
 * means copying field by field.
 */
package com.jalvimex.nethospital.common.entity;

import java.io.Serializable;

public class User implements Serializable {

    /**
     * Fields have package access rather than private, so classes in this package can read or write
     * them directly without going through the accessors.
     */
    String PAT_IDCODE;
    String PAT_MPCODE;
    String PAT_NAME;
    String PAT_SEX;
    String PAT_XYD;
    String TOKEN;
    String PAT_PASSWORD;
    String PAT_SMRZ;

    public String getPAT_SMRZ() {
        return PAT_SMRZ;
    }

    public void setPAT_SMRZ(String PAT_SMRZ) {
        this.PAT_SMRZ = PAT_SMRZ;
    }

    public String getPAT_PASSWORD() {
        return PAT_PASSWORD;
    }

    public void setPAT_PASSWORD(String PAT_PASSWORD) {
        this.PAT_PASSWORD = PAT_PASSWORD;
    }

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

    public String getTOKEN() {
        return TOKEN;
    }

    public void setTOKEN(String TOKEN) {
        this.TOKEN = TOKEN;
    }

    /**
     * Concatenates all eight fields in declaration order, each wrapped in single quotes; a null
     * field appears as the text null, for example PAT_NAME='null'.
     */
    @Override
    public String toString() {
        return "User{" +
                "PAT_IDCODE='" + PAT_IDCODE + '\'' +
                ", PAT_MPCODE='" + PAT_MPCODE + '\'' +
                ", PAT_NAME='" + PAT_NAME + '\'' +
                ", PAT_SEX='" + PAT_SEX + '\'' +
                ", PAT_XYD='" + PAT_XYD + '\'' +
                ", TOKEN='" + TOKEN + '\'' +
                ", PAT_PASSWORD='" + PAT_PASSWORD + '\'' +
                ", PAT_SMRZ='" + PAT_SMRZ + '\'' +
                '}';
    }
}
