/*
 * XXYSwitchAccountAdapter passes the tapped row's position, including the current account's row.
 */
package com.talvedor.sdk.callback;

/**
 * 切换账号列表的行点击
 */
public interface SwitchAccountCallback {
    void onSwitchAccount(int position);
}
