package com.talvedor.sdk.utils;

import java.util.Random;

/**
 * 试玩（quick）注册用的随机账号名
 */
public class RandomUtils {

    private static final Random RANDOM = new Random();

    public static String randomFinalQuick() {
        StringBuilder sb = new StringBuilder("xy");
        for (int i = 0; i < 8; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }
}
