/*
 * Optional Application lifecycle hooks for a channel adapter; ChannelManager calls them only when
 * its adapter implements this interface, and does nothing otherwise.
 */
package org.talvedor.sdk.base.inter;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public interface IApplication {

    /**
     * Application的attachBaseContext阶段
     * @param application
     * @param base
     */
    void attachBaseContext(Application application, Context base);

    /***
     * Application的onCreate阶段
     * @param application
     */
    void onCreateApplication(Application application);

    /**
     * The memory and configuration hooks default to doing nothing, so an adapter must implement
     * only attachBaseContext and onCreateApplication.
     */
    default void onLowMemory() {
    }

    default void onTrimMemory(int level) {
    }

    default void onConfigurationChanged(Configuration newConfig) {
    }
}
