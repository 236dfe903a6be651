/*
 * HorizontalScrollView subclass with no added behaviour; it defines only the constructor used when
 * inflating from XML with attributes.
 */
package com.cy.yyjia.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 页面标题栏的横向滚动容器
 */
public class CenterShowHorizontalScrollView extends HorizontalScrollView {

    public CenterShowHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
