/*
 * Wraps the default EventBus, registering an object only when reflection finds an @Subscribe
 * method on it.
 */
package com.talvedor.sdk.event;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 的收发：register 只登记声明了 @Subscribe 方法的对象（EventBus 对没有这类方法的类会抛异常）
 */
public class EventBusUtils {

    public static void register(Object subscriber) {
        // Makes repeat register calls no-ops; EventBus throws when the same object is registered
        // twice.
        if (!EventBus.getDefault().isRegistered(subscriber) && hasSubscriber(subscriber.getClass())) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void sendEvent(EventBusEvent<?> event) {
        EventBus.getDefault().post(event);
    }

    private static boolean hasSubscriber(Class<?> type) {
        // Scans the class and its superclasses, stopping at null or at a class named android.*, so
        // framework classes are skipped.
        for (Class<?> c = type; c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
            for (java.lang.reflect.Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(org.greenrobot.eventbus.Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
