package com.jalvimex.nethospital.common.entity;

import java.io.Serializable;

/**
 * A day of DoctorHy: morning (swh) and afternoon (xwh).
 */
public class DoctorHyDay implements Serializable {
    private static final long serialVersionUID = 1L;

    private DoctorHy swh;
    private DoctorHy xwh;

    public DoctorHy getSwh() {
        return swh;
    }

    public DoctorHy getXwh() {
        return xwh;
    }
}
