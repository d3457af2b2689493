/*
 * Generates random eight-character account names or passwords with SecureRandom. The first
 * character is a letter and the rest are letters or digits, with l, o, 0 and 1 left out of the
 * sets.
 */
package com.ld.sdk.common.util;

import java.security.SecureRandom;

public class Utils {
    private static final String LETTERS = "abcdefghijkmnpqrstuvwxyz";
    private static final String CHARS = LETTERS + "23456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Eight characters, starting with a letter. */
    public static String getRandomUserNameOrPassword() {
        StringBuilder sb = new StringBuilder();
        sb.append(LETTERS.charAt(RANDOM.nextInt(LETTERS.length())));
        while (sb.length() < 8) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
