/*
 * Holds one lazily created instance whose list keeps each activity at most once, in the order
 * added. clear() finishes every listed activity that is not already finishing, then empties the
 * list.
 */
package com.talvedor.sdk.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面栈：BaseActivity 创建时加入、销毁时移除；clear() 关闭所有打开的页面。
 */
public class BaseAppManager {

    private static BaseAppManager instance;
    private final List<Activity> activities = new ArrayList<>();

    public static BaseAppManager getInstance() {
        if (instance == null) {
            instance = new BaseAppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void clear() {
        // A copy is iterated so that removeActivity calls cannot disturb the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
