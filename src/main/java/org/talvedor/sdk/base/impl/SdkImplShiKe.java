/*
 * A variant of SdkImplZhongYou that reports its own channel name and version and opens the login
 * screen by reflection. It looks up showLogin(Context, OnLoginListener) on the runtime class of
 * the manager instance.
 */
package org.talvedor.sdk.base.impl;

import android.app.Activity;
import android.content.Context;

import com.wancms.sdk.WancmsSDKManager;
import com.wancms.sdk.domain.OnLoginListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.talvedor.sdk.base.model.LoginModel;

public class SdkImplShiKe extends SdkImplZhongYou {


    @Override
    public String getChannelVersion() {
        return "1.1.1";
    }


    @Override
    public String getChannelName() {
        return "shi_ke";
    }

    @Override
    public void login(final Activity activity, LoginModel loginModel) {

        // initListener is called first so the listener passed below has been prepared.
        initListener();
        Class clazz = WancmsSDKManager.getInstance(activity).getClass();
        try {
            Method method = clazz.getMethod("showLogin", Context.class, OnLoginListener.class);

            method.invoke(WancmsSDKManager.getInstance(activity), activity, onLoginListener);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }


}
