/*
 * Stand-in for the QunHei channel SDK (com.qunhei.qhlibrary), which is not available here: only
 * the members that SdkImplQunHei calls.
 */
package com.qunhei.qhlibrary.view.floating_view;

import android.app.Activity;

public class FloatingView {

    private static final FloatingView INSTANCE = new FloatingView();

    /** The activity the floating button is attached to, null when detached. */
    public Activity attached;

    public static FloatingView get() {
        return INSTANCE;
    }

    public FloatingView attach(Activity activity) {
        attached = activity;
        return this;
    }

    public FloatingView detach(Activity activity) {
        if (attached == activity) {
            attached = null;
        }
        return this;
    }
}
