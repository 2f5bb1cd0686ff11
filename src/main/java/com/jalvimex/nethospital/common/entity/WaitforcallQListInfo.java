/*
 * One entry in WaitforCallJHList's qlist, holding num, ksm and ysm as plain strings with no
 * checks.
 */
package com.jalvimex.nethospital.common.entity;

import java.io.Serializable;

public class WaitforcallQListInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Kept as a String, so any ordering by it compares text, not numbers: "10" sorts before "9".
     */
    private String num;
    private String ksm;
    private String ysm;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getKsm() {
        return ksm;
    }

    public void setKsm(String ksm) {
        this.ksm = ksm;
    }

    public String getYsm() {
        return ysm;
    }

    public void setYsm(String ysm) {
        this.ysm = ysm;
    }
}
