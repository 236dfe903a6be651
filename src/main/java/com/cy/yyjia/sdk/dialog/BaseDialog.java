/*
 * Base for the SDK's dialogs. onAttach keeps the host activity, and onCreateView uses it to
 * resolve the layout named by the subclass's inflateLayoutName. It inflates that layout without a
 * title bar and passes the view to the subclass's initView before returning it.
 */
package com.cy.yyjia.sdk.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.cy.yyjia.sdk.utils.ResourceUtils;

/**
 * 对话框基类：按 inflateLayoutName() 的布局名加载视图并交给 initView
 */
public abstract class BaseDialog extends DialogFragment {
    protected Activity mActivity;

    protected abstract String inflateLayoutName();

    protected abstract void initView(View v);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // mActivity is needed in onCreateView to resolve resource ids by name.
        mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title must be removed before the dialog's content is set, which happens after
        // onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(ResourceUtils.getIdByLayout(mActivity, inflateLayoutName()), container, false);
        initView(view);
        return view;
    }

    public void dismissDialog() {
        dismiss();
    }
}
