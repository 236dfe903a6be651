/*
 * Stand-in for the renard hjyGameSs channel SDK (HuanJuWan, HuanJuYou), which is not available
 * here: only the members that SdkImplHuanJuWan and SdkImplHuanJuYou call. The game id and key are the
 * meta-data HJY_GAME_ID and HJY_GAME_KEY (read once Utils.init has run).
 */
package com.renard.hjyGameSs.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ConfigUtils {

    public static String getGameId() {
        return metaData("HJY_GAME_ID");
    }

    public static String getGameKey() {
        return metaData("HJY_GAME_KEY");
    }

    /** True only inside the channel's own app; a game package built for the channel is not. */
    public static boolean isHjySDK() {
        return false;
    }

    public static void setHjyRequestedOrientation(boolean requested) {
    }

    private static String metaData(String key) {
        Context context = Utils.getContext();
        if (context == null) {
            return null;
        }
        try {
            Bundle data = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return data == null || data.get(key) == null ? null : String.valueOf(data.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
