package com.miladex.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The encodings the server expects for phone numbers and codes.
 */
public class Enconding {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private Enconding() {

    }

    /**
     * SHA-256 of the UTF-8 bytes as 64 lower-case hex digits; "abc" gives
     * "ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad". The server hashes the
     * same way.
     */
    public static String getSha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform has SHA-256.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Base64 of the UTF-8 bytes, on one line; "34600112233" gives "MzQ2MDAxMTIyMzM=".
     */
    public static String getBase64(String text) {
        return Base64.encodeToString(text.getBytes(UTF_8), Base64.NO_WRAP);
    }
}
