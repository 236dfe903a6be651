/*
 * Shows a floating ball over other apps when started with the extra isShow set, and opens SDK
 * pages from its menu. onStartCommand builds the view only while floatView is null, so later
 * starts never add a second ball. Tapping the ball toggles the menu, and the menu items open
 * customer service, alt-account management or account switching. The first two also ask XXYSdk to
 * hide the game tool. onDestroy removes the view.
 */
package com.talvedor.sdk.ui.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.ui.XXYCustomerActivity;
import com.talvedor.sdk.ui.mine.XXYSwitchAccountActivity;
import com.talvedor.sdk.ui.small.XXYSmallManagerActivity;
import com.talvedor.sdk.utils.MResource;

/**
 * 悬浮球：游戏登录后显示（extra "isShow"）。点球展开菜单，列出 AppConfig 开启的页面（客服、小号管理）和切换账号；
 * 打开客服或小号管理时隐藏悬浮球，它们关闭时再显示。
 */
public class XXYFloatService extends Service implements View.OnClickListener {

    private WindowManager windowManager;
    private View floatView;
    private View menu;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Needs isShow set to true; a start without it, or one made while the ball is already
        // shown, only returns.
        if (intent != null && intent.getBooleanExtra("isShow", false) && floatView == null) {
            // The lookups below need MResource's context, so it is set from this service instead
            // of relying on an activity.
            MResource.init(this);
            windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            floatView = LayoutInflater.from(this).inflate(MResource.getLayoutId("xxy_float_ball"), null);
            menu = floatView.findViewById(MResource.getViewId("xxy_float_menu"));
            // Menu items for features that are switched off are GONE, so their listeners below
            // never fire.
            floatView.findViewById(MResource.getViewId("xxy_float_customer")).setVisibility(AppConfig.isIsOpenCustomer() ? View.VISIBLE : View.GONE);
            floatView.findViewById(MResource.getViewId("xxy_float_small")).setVisibility(AppConfig.isIsOpenSmall() ? View.VISIBLE : View.GONE);
            for (String id : new String[]{"xxy_float_ball", "xxy_float_customer", "xxy_float_small", "xxy_float_switch"}) {
                floatView.findViewById(MResource.getViewId(id)).setOnClickListener(this);
            }
            // TYPE_APPLICATION_OVERLAY draws above other apps and needs the overlay permission;
            // FLAG_NOT_FOCUSABLE leaves key input with the game.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            windowManager.addView(floatView, params);
        }
        // START_NOT_STICKY: after the system kills the service, it is not recreated until it is
        // started again.
        return START_NOT_STICKY;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == MResource.getViewId("xxy_float_ball")) {
            menu.setVisibility(menu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (id == MResource.getViewId("xxy_float_customer")) {
            Intent intent = new Intent(this, XXYCustomerActivity.class);
            intent.putExtra("isFloat", true);
            open(intent, true);
        } else if (id == MResource.getViewId("xxy_float_small")) {
            open(new Intent(this, XXYSmallManagerActivity.class), true);
        } else if (id == MResource.getViewId("xxy_float_switch")) {
            open(new Intent(this, XXYSwitchAccountActivity.class), false);
        }
    }

    private void open(Intent intent, boolean hide) {
        // Collapses the menu so it is closed the next time the ball is seen.
        menu.setVisibility(View.GONE);
        // A Service has no task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        if (hide) {
            XXYSdk.getInstance().hideGameTool();
        }
    }

    @Override
    public void onDestroy() {
        if (floatView != null) {
            // Removes the window only if onStartCommand added it.
            windowManager.removeView(floatView);
            floatView = null;
        }
        super.onDestroy();
    }
}
