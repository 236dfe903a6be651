/*
 * Resolves resource ids by name in the context's own package, so resources are found without
 * generated R constants.
 */
package com.cy.yyjia.sdk.utils;

import android.content.Context;

/**
 * 按名字查找资源
 */
public class ResourceUtils {

    public static int getIdByLayout(Context context, String name) {
        // getIdentifier returns 0 for an unknown name, and that 0 is handed back unchanged.
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getIdById(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static String getStringByString(Context context, String name) {
        // An unknown name yields id 0, and getString(0) then throws Resources.NotFoundException.
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }
}
