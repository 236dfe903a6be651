package com.talvedor.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.talvedor.sdk.event.EventBusUtils;
import com.talvedor.sdk.utils.MResource;

/**
 * Base of the SDK's screens: sets the layout of initLayoutId(), then runs initView() and
 * initData(); keeps the screen in BaseAppManager's stack while it lives. The presenter and model
 * named by the subclass's type arguments are built and bound first; a screen with @Subscribe
 * methods is registered on EventBus while it lives.
 */
public abstract class BaseActivity<P extends BasePresenter, M> extends Activity implements View.OnClickListener {

    protected P mPresenter;
    protected Context mContext;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // This runs before setContentView and initView, so MResource lookups made from them find
        // it initialised.
        MResource.init(this);
        BaseAppManager.getInstance().addActivity(this);
        // The presenter is bound before initView and initData, so both can use mPresenter. It is
        // null when the subclass gives no presenter and model type arguments. Its view is this
        // screen only when the screen implements BaseView.
        mPresenter = (P) BaseSdk.bind(this);
        EventBusUtils.register(this);
        setContentView(initLayoutId());
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        BaseAppManager.getInstance().removeActivity(this);
        EventBusUtils.unregister(this);
        // This is null when no presenter was built. Its onDestroy disposes the subscriptions and
        // drops the view before the activity itself is destroyed.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    protected abstract int initLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * 弹窗式页面：窗口居中，大小随布局。
     */
    public void initWindow() {
        windowDeploy(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    /**
     * Window size (-1 = MATCH_PARENT, -2 = WRAP_CONTENT) and gravity.
     */
    public void windowDeploy(int width, int height, int gravity) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        params.height = height;
        params.gravity = gravity;
        window.setAttributes(params);
    }

    /**
     * Status bar colour; darkIcons asks for dark icons on a light bar.
     */
    public void initStatusColor(int color, boolean darkIcons) {
        Window window = getWindow();
        // setStatusBarColor takes effect only while the window draws the system bar backgrounds.
        // Window.setStatusBarColor needs API 21 or later.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        // The light-bar flag exists from API 23, so below that darkIcons is ignored. Passing false
        // never clears a light-bar flag set earlier.
        if (darkIcons && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            // OR keeps the system UI flags already set.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    public void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        // A null bundle starts the screen with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void readyGoForResult(Class<?> clazz, int requestCode) {
        readyGoForResult(clazz, requestCode, null);
    }

    public void readyGoForResult(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * This is an empty default so every screen can be passed as a click listener; subclasses
     * override it.
     */
    @Override
    public void onClick(View v) {
    }
}
