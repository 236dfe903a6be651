package com.talvedor.sdk.base;

/**
 * MVP 的视图标记接口：各页面与 XXYSdk 实现它的子接口。
 */
public interface BaseView {
}
