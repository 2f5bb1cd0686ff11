/*
 * Checks IdcardValidator on both identity card lengths and MD5Support's two digest methods. The
 * validator takes the 18-digit form with an upper or lower case X check digit, and rejects a wrong
 * check digit, an impossible date, a wrong length, a non-digit character or an empty string.
 */
package com.jalvimex.nethospital.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IdcardValidatorTest {

    private final IdcardValidator validator = new IdcardValidator();

    @Test
    public void eighteenDigitsNeedTheirCheckDigit() {
        assertTrue(validator.isValidatedAllIdcard("11010519491231002X"));
        assertTrue(validator.isValidatedAllIdcard("11010519491231002x"));
        assertTrue(validator.isValidatedAllIdcard("330106199003071236"));
        // This is the valid number at 449 with only the last digit changed, so only the check
        // digit can fail it.
        assertFalse(validator.isValidatedAllIdcard("330106199003071237"));
        assertFalse(validator.isValidatedAllIdcard("110105194912310021"));
    }

    @Test
    public void fifteenDigitsAreRead() {
        assertTrue(validator.isValidatedAllIdcard("110105491231002"));
        // This differs from 456 in a single digit, so the 15-digit form is checked beyond its
        // length.
        assertFalse(validator.isValidatedAllIdcard("110105491331002"));
    }

    @Test
    public void badDateOrShapeFails() {
        // Right check digit, but 30 February.
        assertFalse(validator.isValidatedAllIdcard("110105194902300020"));
        // Sixteen digits match neither accepted length.
        assertFalse(validator.isValidatedAllIdcard("1101051949123100"));
        assertFalse(validator.isValidatedAllIdcard("11010519491231002Y"));
        assertFalse(validator.isValidatedAllIdcard(""));
    }

    @Test
    public void md5FormsGiveTheSameLowercaseDigest() {
        // md5 returns a lowercase hex digest.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5Support.md5("123456"));
        assertEquals("d2e937cf2859ced51728526cf57964de", MD5Support.MD5("zj哈哈123"));
        // MD5 and md5 agree even on text mixing Chinese and Latin characters, so a password
        // digested with either one matches.
        assertEquals(MD5Support.MD5("zj哈哈123"), MD5Support.md5("zj哈哈123"));
    }
}
