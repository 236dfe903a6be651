/*
 * Builds a quick-registration account name, xy followed by eight digits, and an eight-character
 * password.
 */
package com.talvedor.sdk.utils;

import java.security.SecureRandom;
import java.util.Random;

/**
 * 试玩（quick）注册用的随机账号名和密码
 */
public class RandomUtils {

    private static final Random RANDOM = new Random();
    private static final SecureRandom SECURE_RANDOM = new SecureRandom();
    /**
     * Leaves out l, o, 0 and 1, so 32 characters remain and a password has 32^8 possible values.
     */
    private static final String PASSWORD_CHARS = "abcdefghijkmnpqrstuvwxyz23456789";

    public static String randomFinalQuick() {
        // A name is always ten characters, for example xy04817263; its digits come from Random,
        // not from SecureRandom.
        StringBuilder sb = new StringBuilder("xy");
        for (int i = 0; i < 8; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    public static String randomPassword() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            sb.append(PASSWORD_CHARS.charAt(SECURE_RANDOM.nextInt(PASSWORD_CHARS.length())));
        }
        return sb.toString();
    }
}
