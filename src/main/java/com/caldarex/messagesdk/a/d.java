package com.caldarex.messagesdk.a;

import android.util.Log;

/**
 * 日志
 */
public class d {

    static void c(String tag, String msg) {
        Log.i(tag, msg);
    }

    static void b(String tag, String msg) {
        Log.w(tag, msg);
    }
}
