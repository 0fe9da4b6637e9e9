package com.miladex;

/**
 * Build type. DEV fills in the SMS code on the code screen; PRO keeps new delivery dates at least
 * half an hour ahead.
 */
public class AppConfig {

    public enum Type { DEV, PRO }

    public static Type type = Type.PRO;
}
