/*
 * Forwards the application's two start-up hooks to the PolyGameSdk singleton, each after the
 * matching super call, so the SDK sees an attached base context and a created application.
 */
package org.talvedor.example.juhe;

import android.app.Application;
import android.content.Context;

import org.talvedor.sdk.poly.PolyGameSdk;

/**
 * The game's application: forwards attachBaseContext and onCreate to PolyGameSdk.
 */
public class ExampleGameApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        PolyGameSdk.getInstance().attachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PolyGameSdk.getInstance().onCreateApplication(this);
    }
}
