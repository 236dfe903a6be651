package android.support.multidex;

import android.app.Application;

/**
 * Stand-in for the support library's MultiDexApplication (not served by Maven Central). From
 * Android 5.0 on the platform loads every dex file itself, so a plain Application does the work.
 */
public class MultiDexApplication extends Application {
}
