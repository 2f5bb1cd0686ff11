/*
 * Holds one appointment order as the server sends it. Only ddzt can change after parsing, and
 * clone lets a caller change a copy's state without touching the original.
 */
package com.jalvimex.nethospital.common.entity;

import java.io.Serializable;

/**
 * An appointment order; ddzt is the order state, qhzt the ticket state.
 */
public class BookOrder implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    private String ddid;
    private String qhmm;
    private String yyid;
    private String yymc;
    private String ksid;
    private String ksmc;
    private String ysid;
    private String ysxm;
    private String yyxh;
    private String jzrq;
    private String hysj;
    private String ghf;
    /**
     * Kept as an int and changed through setDdzt, unlike the text fields, which are read-only.
     */
    private int ddzt;
    private int qhzt;

    public String getDdid() {
        return ddid;
    }

    public String getQhmm() {
        return qhmm;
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

    public String getYyxh() {
        return yyxh;
    }

    public String getJzrq() {
        return jzrq;
    }

    public String getHysj() {
        return hysj;
    }

    public String getGhf() {
        return ghf;
    }

    public int getDdzt() {
        return ddzt;
    }

    public int getQhzt() {
        return qhzt;
    }

    public void setDdzt(int ddzt) {
        this.ddzt = ddzt;
    }

    @Override
    public BookOrder clone() {
        try {
            return (BookOrder) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen, because the class implements Cloneable; it is rethrown unchecked so
            // callers need no catch.
            throw new AssertionError(e);
        }
    }
}
