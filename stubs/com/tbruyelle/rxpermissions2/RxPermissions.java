/*
 * Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions, not on Maven Central): request()
 * answers whether every named permission is granted to the activity right now (it asks no user).
 */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;

import io.reactivex.Observable;

public class RxPermissions {

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(String... permissions) {
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                // RxPermissions itself prompts the user for these.
                return Observable.just(false);
            }
        }
        return Observable.just(true);
    }
}
