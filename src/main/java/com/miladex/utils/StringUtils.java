/*
 * Static string checks; the private constructor prevents instances.
 */
package com.miladex.utils;

public class StringUtils {

    private StringUtils() {

    }

    public static boolean isNullOrEmpty(String string) {

        final String EMPTY_STRING = "";

        return (string == null || EMPTY_STRING.equals(string));
    }

    /**
     * True for any text containing "@"; a null argument throws NullPointerException.
     */
    public static boolean isEmail(String string) {
        return string.contains("@");
    }

    public static boolean isEmailPriority(String string) {
        // Case-sensitive substring test against three provider names.
        return string.contains("gmail") || string.contains("hotmail") || string.contains("outlook");
    }
}
