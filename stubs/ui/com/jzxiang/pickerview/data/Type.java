// Stand-in for com.jzxiang.pickerview.data.Type (TimePickerDialog library, served by no registry).
package com.jzxiang.pickerview.data;

public enum Type {
    YEAR_MONTH_DAY
}
