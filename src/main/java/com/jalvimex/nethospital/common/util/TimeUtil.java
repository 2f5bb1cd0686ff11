/*
 * Converts between Date and text using a new SimpleDateFormat on each call, in the default locale
 * and time zone, and names a date's weekday.
 */
package com.jalvimex.nethospital.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {

    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /** Returns null when the text does not fit the pattern. */
    public static Date stringToDate(String text, String pattern) {
        try {
            // parse reads a match from the start of text and ignores anything after it; it returns
            // null only when the start does not fit.
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String dateToString(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /** The weekday as 周一 … 周日. */
    public static String getWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so subtracting one indexes WEEK.
        // Wednesday, which is 4, gives 周三.
        return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
