package org.talvedor.sdk.base.util;

import android.content.Context;
import android.widget.Toast;

public class PolyToast {

    /**
     * Without a context the message is only logged.
     */
    public static void showToast(Context context, String msg) {
        if (context == null) {
            Logger.e(msg);
            return;
        }
        // Must run on a thread with a Looper, normally the main thread.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
