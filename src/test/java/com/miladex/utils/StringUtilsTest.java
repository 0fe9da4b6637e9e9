/*
 * An address with an at sign is an email and a phone number is not; priority matching failed for a
 * capitalised Gmail domain.
 */
package com.miladex.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilsTest {

    @Test
    public void invitationTargetIsAnEmailOnlyWithAnAtSign() {
        assertTrue(StringUtils.isEmail("ana@example.org"));
        assertFalse(StringUtils.isEmail("+34600111222"));
        assertTrue(StringUtils.isEmailPriority("ana@gmail.com"));
        assertFalse(StringUtils.isEmailPriority("ana@Gmail.com"));
    }
}
