package com.jalvimex.nethospital.common.entity;

import java.io.Serializable;

/**
 * A day's schedule: morning (swh) and afternoon (xwh), either may be null.
 */
public class DoctorOnedayPaibanInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private DoctorPaibanInfo swh;
    private DoctorPaibanInfo xwh;

    public DoctorPaibanInfo getSwh() {
        return swh;
    }

    public DoctorPaibanInfo getXwh() {
        return xwh;
    }
}
