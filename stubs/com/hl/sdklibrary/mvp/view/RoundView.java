/*
 * Stand-in for the HunLuo channel SDK (com.hl.sdklibrary), which is not available here: only the
 * members that SdkImplHunLuo calls.
 */
package com.hl.sdklibrary.mvp.view;

import android.app.Activity;

public class RoundView {

    private static final RoundView INSTANCE = new RoundView();

    /** The activity that shows the floating round view, null before it is shown. */
    public Activity shownOn;

    public static RoundView getInstance() {
        return INSTANCE;
    }

    public void showRoundView(Activity activity) {
        shownOn = activity;
    }
}
