/*
 * Sets up app-wide state when the process starts: onCreate calls init, which opens the download
 * database helper and registers an AppMonitor callback. That callback cancels any toast when the
 * app goes to the background or its UI is destroyed. The instance and database helper are static,
 * so getDbHelper works only after init has run. The context used to start the splash screen is
 * stored only by getInstance, so that call must come before showSplash.
 */
package com.talvedor.sdk;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.multidex.MultiDexApplication;

import com.google.gson.Gson;
import com.talvedor.sdk.bean.XXYAssetsSplash;
import com.talvedor.sdk.db.DBDownManagerHelper;
import com.talvedor.sdk.ui.XXYSplashActivity;
import com.talvedor.sdk.utils.AppMonitor;
import com.talvedor.sdk.utils.FileUtils;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.ToastUtils;

public class XXYApplication extends MultiDexApplication {
    private static Application mContext;
    //单例
    private static XXYApplication instance;
    //数据库
    private static DBDownManagerHelper helper;
    private boolean isShowSplash = true;

    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

    public void init() {
        // Set here as well as in getInstance, so the system-created object becomes the singleton
        // when onCreate runs first.
        instance = this;
        //初始化数据库
        initDb();
        //初始化AppMonitor
        AppMonitor.get().initialize(this);
        AppMonitor.get().register(new AppMonitor.Callback() {
            @Override
            public void onAppForeground() {

            }

            @Override
            public void onAppBackground() {
                ToastUtils.cancelToast();
            }

            @Override
            public void onAppUIDestroyed() {
                ToastUtils.cancelToast();
            }
        });
    }

    /**
     * 读取assets中的闪屏配置
     */
    private void initAssets() {
        // Re-reads the splash switch from the asset file as JSON each time showSplash runs. Only
        // the exact strings "true" or "false" change the field. An empty result or any other value
        // keeps the current setting, which starts as true.
        String splashConfig = FileUtils.redAssetFile(mContext, "xxy_splash.txt");
        if (!MyUtil.isEmpty(splashConfig)) {
            XXYAssetsSplash xxyAssetsSplash = new Gson().fromJson(splashConfig, XXYAssetsSplash.class);
            String isShowSplash = xxyAssetsSplash.getIsShowSplash();
            if ("false".equals(isShowSplash) || "true".equals(isShowSplash)) {
                try {
                    this.isShowSplash = Boolean.parseBoolean(isShowSplash);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 初始化数据库
     */
    private void initDb() {
        helper = new DBDownManagerHelper(this);
    }

    /**
     * 获取数据库
     */
    public static SQLiteDatabase getDbHelper() {
        return helper.getWritableDatabase();
    }

    /**
     * 单例模式创建Application
     *
     * @return instance
     */
    public static XXYApplication getInstance(Application context) {
        // An object made here is not the system-created Application. The passed context replaces
        // mContext on every call, even when the instance already exists.
        if (instance == null) {
            instance = new XXYApplication();
        }
        mContext = context;
        return instance;
    }

    /**
     * 返回Application
     *
     * @return Context
     */
    public static Application getSplashInstance() {
        return mContext;
    }

    /**
     * 显示闪屏页
     */
    public void showSplash(boolean isShowSplash) {
        initAssets();
        // The splash opens only when both the caller's argument and the asset setting are true.
        if (isShowSplash) {
            if (this.isShowSplash) {
                Intent mIntent = new Intent(mContext, XXYSplashActivity.class);
                mIntent.putExtra("isShowSplash", isShowSplash);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  // 因为context有可能不是当前Activity对象，使用的是ApplicationContext！
                mContext.startActivity(mIntent);
            }
        }
    }
}
