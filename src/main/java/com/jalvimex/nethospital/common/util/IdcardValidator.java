/*
 * Checks an ID number's shape by regex, then its embedded birth date with a strict parse that also
 * rejects dates in the future. For 18-character numbers it then checks a weighted check digit. A
 * 15-digit number has no check digit, so only its date is checked.
 */
package com.jalvimex.nethospital.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Resident ID numbers: 15 digits (birth date yyMMdd in the 1900s), or 17 digits and a check digit
 * (0-9 or X) with the birth date yyyyMMdd.
 */
public class IdcardValidator {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    public boolean isValidatedAllIdcard(String idcard) {
        if (idcard == null) {
            return false;
        }
        if (idcard.matches("\\d{15}")) {
            // Digits 6 to 11 are the yyMMdd birth date; for example "850312" becomes "19850312"
            // before parsing.
            return isDate("19" + idcard.substring(6, 12));
        }
        if (!idcard.matches("\\d{17}[\\dXx]") || !isDate(idcard.substring(6, 14))) {
            return false;
        }
        // Each of the first 17 digits is multiplied by its weight, and sum % 11 indexes
        // CHECK_CODES. A remainder of 2 requires 'X', and toUpperCase also accepts a lowercase
        // 'x'.
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idcard.charAt(i) - '0') * WEIGHTS[i];
        }
        return Character.toUpperCase(idcard.charAt(17)) == CHECK_CODES.charAt(sum % 11);
    }

    private boolean isDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing makes an impossible date such as 0230 fail instead of rolling over
        // into March.
        format.setLenient(false);
        try {
            return format.parse(yyyyMMdd).getTime() <= System.currentTimeMillis();
        } catch (ParseException e) {
            return false;
        }
    }
}
