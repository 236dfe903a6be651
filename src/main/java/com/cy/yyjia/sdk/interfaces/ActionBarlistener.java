/*
 * One-method callback that receives an integer ismanage value from the bar.
 */
package com.cy.yyjia.sdk.interfaces;

/**
 * 悬浮菜单栏的回调
 */
public interface ActionBarlistener {
    void changeBar(int ismanage);
}
