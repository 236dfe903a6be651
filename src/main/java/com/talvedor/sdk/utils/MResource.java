package com.talvedor.sdk.utils;

import android.content.Context;

/**
 * Looks up the SDK's resources by name (the SDK has no R class). The context is stored by
 * init(Context), which BaseActivity calls; a missing name prints a stack trace and gives 0.
 */
public class MResource {

    private static Context mContext;

    public static void init(Context context) {
        // The application context is stored so that this static field never holds an activity.
        mContext = context.getApplicationContext();
    }

    public static int getLayoutId(String name) {
        return getId(name, "layout");
    }

    public static int getViewId(String name) {
        return getId(name, "id");
    }

    public static int getStringId(String name) {
        return getId(name, "string");
    }

    public static int getDrawableId(String name) {
        return getId(name, "drawable");
    }

    public static int getColorId(String name) {
        return getId(name, "color");
    }

    public static int getStyleId(String name) {
        return getId(name, "style");
    }

    private static int getId(String name, String type) {
        // Names are looked up in the host app's package, so the SDK resources must be merged there
        // under these names. Calling this before init throws a NullPointerException.
        int id = mContext.getResources().getIdentifier(name, type, mContext.getPackageName());
        if (id == 0) {
            // Only a trace is printed and 0 is returned. findViewById(0) then gives null.
            new Exception("can not find resources id " + type + "/" + name).printStackTrace();
        }
        return id;
    }
}
