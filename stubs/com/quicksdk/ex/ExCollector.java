/*
 * Stand-in for the QuickSDK framework (com.quicksdk), which is not available here: only the
 * members that the plug-in com.quicksdk.apiadapter.wan5144 calls. Keeps the reported errors in memory and logs them.
 */
package com.quicksdk.ex;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ExCollector {

    public static final List<String> reports = new ArrayList<>();

    public static void reportError(Throwable error, ExNode node) {
        reports.add(node + ": " + error);
        Log.e("ExCollector", node.name(), error);
    }
}
