/*
 * Maps named outcomes to integer codes readable through getValue; most sit in the 800s, while
 * SUCCESS is 200 and FORBIDDEN is 401.
 */
package com.miladex.exceptions;

public enum ErrorCodes {
    SUCCESS(200),
    INTERNAL_ERROR(800),
    FORBIDDEN(401),
    WRONG_USER_NAME(801),
    WRONG_USER_ID(802),
    WRONG_CODE(804),
    BAD_PARAMS(805),
    SMS_LIMITED_EXCEDED(807),
    INVALID_CREDENTIAL(808),

    EXISTING_PHONE(810),
    BAD_PHONE(811),

    WRONG_IMAGE(820),
    PASSWORD_LOST(888);

    private final int value;

    ErrorCodes(int value) {
        this.value = value;
    }

    public int getValue() { return value; }
}
