package com.jalvimex.nethospital.common.entity;

import java.io.Serializable;

/**
 * A column of the schedule table: date as MM-dd and weekday.
 */
public class DoctorPaibanWeekInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String displayDate;
    private String displayWeek;

    public String getDisplayDate() {
        return displayDate;
    }

    public String getDisplayWeek() {
        return displayWeek;
    }
}
