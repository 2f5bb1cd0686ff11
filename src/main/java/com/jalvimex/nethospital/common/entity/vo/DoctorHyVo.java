package com.jalvimex.nethospital.common.entity.vo;

import com.jalvimex.nethospital.common.entity.DoctorHyDay;

import java.io.Serializable;
import java.util.List;

/**
 * A date (yyyyMMdd) of the older schedule pages with its days.
 */
public class DoctorHyVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String date;
    private List<DoctorHyDay> info;

    public String getDate() {
        return date;
    }

    public List<DoctorHyDay> getInfo() {
        return info;
    }
}
