/*
 * No-argument callback; WebViewDialog calls it right after logging out on an op=logout page.
 */
package com.cy.yyjia.sdk.interfaces;

/**
 * 游戏的修改密码回调：页面修改密码后退出登录
 */
public interface ChangePasswordListener {
    void onSuccess();
}
