/*
 * Sorts HospitalHome entries by comparing their sort letters as text.
 */
package com.jalvimex.nethospital.common.util;

import com.jalvimex.nethospital.common.entity.HospitalHome;

import java.util.Comparator;

/**
 * Orders hospitals by their index letter.
 */
public class PinyinComparator implements Comparator<HospitalHome> {

    @Override
    public int compare(HospitalHome a, HospitalHome b) {
        // String.compareTo orders by character code, so uppercase A-Z sort before lowercase a-z.
        return String.valueOf(a.getSortLetters()).compareTo(String.valueOf(b.getSortLetters()));
    }
}
