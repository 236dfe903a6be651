/*
 * Decodes Base64 text to bytes with Android's Base64.DEFAULT; invalid input throws
 * IllegalArgumentException.
 */
package com.talvedor.sdk.utils;

import android.util.Base64;

/**
 * Base64 解码（渠道数据）
 */
public class Base64Decoder {

    public static byte[] decodeToBytes(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
