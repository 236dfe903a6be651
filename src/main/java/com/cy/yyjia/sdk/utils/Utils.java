/*
 * Small platform helpers: cookie syncing for the X5 WebView, checks for an installed package,
 * launching external links, and dp-to-pixel conversion.
 */
package com.cy.yyjia.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

public class Utils {

    /**
     * 把登录时保存的 cookie（"name=value;&" 连接）写给 X5 WebView 的地址
     */
    public static void synCookies(Context context, String url, String cookies) {
        // The CookieSyncManager instance must exist before getInstance and sync are used.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (cookies != null) {
            for (String cookie : cookies.split(";&")) {
                // Splitting 'a=1;&b=2' gives two cookies; empty pieces, such as one from a leading
                // ';&', are skipped.
                if (cookie.length() > 0) {
                    cookieManager.setCookie(url, cookie);
                }
            }
        }
        CookieSyncManager.getInstance().sync();
    }

    public static boolean isInstallApp(Context context, String packageName) {
        try {
            // The lookup throws NameNotFoundException when the package is absent, which maps to
            // false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 把支付链接（weixin://、alipays:）交给对应的应用
     */
    public static void startThirdPartyApp(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets a context that is not an Activity start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 rounds to the nearest pixel: 3dp at density 1.5 is 4.5, plus 0.5 gives 5.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
