/*
 * Final page after an account is deleted. Confirming and the back key both call
 * XXYSdk.deleteSucess, and outside touches do not close it, so the page can only be left through
 * that call.
 */
package com.talvedor.sdk.ui.mine;

import android.view.View;

import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.utils.MResource;

/**
 * 账号已注销：确认后 XXYSdk.deleteSucess 清除登录状态、关闭 SDK 页面并通知游戏退出登录
 */
public class XXYDeleteUserActivity extends BaseActivity {

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_delete_user");
    }

    @Override
    protected void initView() {
        initWindow();
        setFinishOnTouchOutside(false);
        findViewById(MResource.getViewId("xxy_delete_user_sure")).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == MResource.getViewId("xxy_delete_user_sure")) {
            XXYSdk.getInstance(mContext).deleteSucess(mContext);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back cannot just close the page and skip
        // deleteSucess.
        XXYSdk.getInstance(mContext).deleteSucess(mContext);
    }
}
