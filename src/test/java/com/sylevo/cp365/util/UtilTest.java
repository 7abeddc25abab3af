/*
 * Tests the three checks the comments name: StringUtil.isMobileNumber, StringUtil.isEmpty on
 * Object arguments, and Util.checkPassword, which returns 0 for an accepted password and any other
 * value for a rejected one.
 */
package com.sylevo.cp365.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The checks the login screen applies, in its order: phone number, password present, password rule. */
public class UtilTest {

    @Test
    public void phoneNumberMustBeAnElevenDigitMobileNumber() {
        assertTrue(StringUtil.isMobileNumber("13812345678"));
        assertTrue(StringUtil.isMobileNumber("19912345678"));
        assertFalse(StringUtil.isMobileNumber("1381234567"));
        assertFalse(StringUtil.isMobileNumber("138123456789"));
        // Eleven digits starting with 1 are not enough, because a second digit of 2 is rejected.
        assertFalse(StringUtil.isMobileNumber("12812345678"));
        assertFalse(StringUtil.isMobileNumber("1381234567a"));
        assertFalse(StringUtil.isMobileNumber(""));
        // Empty and null inputs both give false rather than an exception.
        assertFalse(StringUtil.isMobileNumber(null));
    }

    @Test
    public void blankPasswordCountsAsEmpty() {
        assertTrue(StringUtil.isEmpty((Object) null));
        assertTrue(StringUtil.isEmpty((Object) ""));
        // Input made only of spaces counts as empty, so it is not treated as a present password.
        assertTrue(StringUtil.isEmpty((Object) "   "));
        assertFalse(StringUtil.isEmpty((Object) "a"));
    }

    @Test
    public void passwordRuleWantsSixToSixteenLettersOrDigits() {
        assertEquals(0, Util.checkPassword("abc123"));
        // Exactly 16 characters pass and 17 fail, just as 6 pass and 5 fail, so both length bounds
        // are inclusive.
        assertEquals(0, Util.checkPassword("Abcdef1234567890"));
        assertNotEquals(0, Util.checkPassword("abc12"));
        assertNotEquals(0, Util.checkPassword("Abcdef12345678901"));
        assertNotEquals(0, Util.checkPassword("abc 123"));
        assertNotEquals(0, Util.checkPassword("abc123!"));
    }
}
