/*
 * Package-private wrappers that pass a tag and message to Android's info and warning logs.
 */
package com.caldarex.messagesdk.a;

import android.util.Log;

/**
 * 日志
 */
public class MessageLog {

    static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
