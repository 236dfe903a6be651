/*
 * LinearLayout subclass with no content of its own; construction only passes the context to the
 * parent.
 */
package com.cy.yyjia.sdk.floatball;

import android.content.Context;
import android.widget.LinearLayout;

import com.cy.yyjia.sdk.interfaces.ActionBarlistener;

/**
 * 悬浮球旁的菜单栏
 */
public class FloatViewBar extends LinearLayout {
	public FloatViewBar(Context context, ActionBarlistener listener) {
		super(context);
	}
}
