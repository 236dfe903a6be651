/*
 * Turns activity lifecycle events into app-wide foreground, background and all-pages-destroyed
 * callbacks for the registered listeners. initialize must run with the Application before the
 * counts mean anything. started counts pages that have started but not stopped, and created counts
 * pages that have been created but not destroyed.
 */
package com.talvedor.sdk.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 前后台监听：第一个页面可见时 onAppForeground，最后一个页面不可见时 onAppBackground，
 * 最后一个页面销毁时 onAppUIDestroyed。
 */
public class AppMonitor implements Application.ActivityLifecycleCallbacks {

    public interface Callback {
        void onAppForeground();

        void onAppBackground();

        void onAppUIDestroyed();
    }

    private static final AppMonitor INSTANCE = new AppMonitor();
    private final List<Callback> callbacks = new ArrayList<>();
    private Application application;
    private int started;
    private int created;

    public static AppMonitor get() {
        return INSTANCE;
    }

    public void initialize(Application app) {
        // Later calls are ignored, so this object is registered with the Application only once.
        if (application == null) {
            application = app;
            app.registerActivityLifecycleCallbacks(this);
        }
    }

    public void register(Callback callback) {
        callbacks.add(callback);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        created++;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Fires only on the step from 0 to 1: with one page visible, opening a second raises
        // started to 2 and fires nothing.
        if (started++ == 0) {
            // Loops over a copy so that a callback can register another one without a
            // ConcurrentModificationException.
            for (Callback callback : new ArrayList<>(callbacks)) {
                callback.onAppForeground();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Fires only when the last started page stops.
        if (--started == 0) {
            for (Callback callback : new ArrayList<>(callbacks)) {
                callback.onAppBackground();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (--created == 0) {
            for (Callback callback : new ArrayList<>(callbacks)) {
                callback.onAppUIDestroyed();
            }
        }
    }
}
