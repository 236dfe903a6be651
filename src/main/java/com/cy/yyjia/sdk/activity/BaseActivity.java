/*
 * Keeps the activity in mActivity as a plain Activity reference for subclasses. It is set after
 * super.onCreate, so it is null before this onCreate runs.
 */
package com.cy.yyjia.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {
    /**
     * 上下文
     */
    protected Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
    }
}
