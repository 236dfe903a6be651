/*
 * XXYSwitchAccountAdapter passes the row position, an index into its list.
 */
package com.talvedor.sdk.callback;

/**
 * 列表行的删除按钮
 */
public interface DeleteCallback {
    void onDelete(int position);
}
