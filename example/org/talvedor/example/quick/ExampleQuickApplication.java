package org.talvedor.example.quick;

import android.app.Application;
import android.content.Context;

import com.quicksdk.apiadapter.wan5144.ActivityAdapter;
import com.quicksdk.utility.AppConfig;

import org.talvedor.sdk.poly.PolyGameSdk;

/**
 * The application as the QuickSDK framework runs it: the plug-in's config values, then
 * ActivityAdapter.onApplicationInit; like every game's application it forwards to PolyGameSdk.
 */
public class ExampleQuickApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        PolyGameSdk.getInstance().attachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // PolyGameSdk comes first, as in every game's application.
        PolyGameSdk.getInstance().onCreateApplication(this);
        // Config values must be set before onApplicationInit, which runs after them; gid and pid
        // match the juhe example's init model.
        AppConfig.getInstance().setConfigValue("gid", "2001");
        AppConfig.getInstance().setConfigValue("pid", "1001");
        AppConfig.getInstance().setConfigValue("quicksdk_channel_name", "wan5144");
        // Called last, with all three values in place.
        ActivityAdapter.getInstance().onApplicationInit(this);
    }
}
