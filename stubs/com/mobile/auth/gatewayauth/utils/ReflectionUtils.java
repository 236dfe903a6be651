package com.mobile.auth.gatewayauth.utils;

import android.app.Activity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Stand-in for the one-click-login SDK's ReflectionUtils (that SDK cannot be had here): only
 * getActivity(), the activity in front, read from the process's ActivityThread records.
 */
public class ReflectionUtils {

    /**
     * The resumed activity, else the last one found that is not finishing; null when there is none.
     */
    public static Activity getActivity() {
        Activity found = null;
        try {
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            Method current = threadClass.getMethod("currentActivityThread");
            Field activities = threadClass.getDeclaredField("mActivities");
            activities.setAccessible(true);
            Map<?, ?> records = (Map<?, ?>) activities.get(current.invoke(null));
            for (Object record : records.values()) {
                Field activityField = record.getClass().getDeclaredField("activity");
                Field pausedField = record.getClass().getDeclaredField("paused");
                activityField.setAccessible(true);
                pausedField.setAccessible(true);
                Activity activity = (Activity) activityField.get(record);
                if (activity == null || activity.isFinishing()) {
                    continue;
                }
                found = activity;
                if (!pausedField.getBoolean(record)) {
                    return activity;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return found;
    }
}
