/*
 * Shows the customer-service contact screen. It fetches contact details through CustomerPresenter
 * on creation, then fills five text views from the result or shows a toast with the error message.
 * Closing always goes through the back image's click handler, and the hardware back key triggers
 * that handler too. So a screen launched with isFloat reopens the game tool on either route.
 */
package com.talvedor.sdk.ui;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.bean.XXYCustomerInfoBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.CustomerPresenter;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.CustomerView;

/**
 * Description:联系客服
 */
public class XXYCustomerActivity extends BaseActivity<CustomerPresenter, XXYSdkModel> implements CustomerView {

    private ImageView xxy_customer_back;
    private TextView xxy_customer_service_time, xxy_customer_tel, xxy_customer_qq, xxy_customer_weChat, xxy_customer_email;
    /**
     * Read once from the launching intent's "isFloat" extra, false when absent; decides whether
     * closing reopens the game tool.
     */
    private boolean isFloat;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_customer");
    }

    @Override
    protected void initView() {
        xxy_customer_back = findViewById(MResource.getViewId("xxy_customer_back"));
        xxy_customer_service_time = findViewById(MResource.getViewId("xxy_customer_service_time"));
        xxy_customer_tel = findViewById(MResource.getViewId("xxy_customer_tel"));
        xxy_customer_qq = findViewById(MResource.getViewId("xxy_customer_qq"));
        xxy_customer_weChat = findViewById(MResource.getViewId("xxy_customer_weChat"));
        xxy_customer_email = findViewById(MResource.getViewId("xxy_customer_email"));

        xxy_customer_back.setOnClickListener(this);


    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);
        isFloat = getIntent().getBooleanExtra("isFloat", false);
        // The behavior upload is skipped when there is no token, so a visit without a login still
        // loads contact info but records nothing.
        if (!MyUtil.isEmpty(AppConfig.getToken())) {
            XXYSdk.getInstance(mContext).uploadUserBehavior(getString(MResource.getStringId("xxy_mine_customer")));
        }
        mPresenter.getCustomerInfo();

    }

    @Override
    public void onClick(View v) {
        // Only the back image registers this listener, so any click that arrives here closes the
        // screen.
        super.onClick(v);
        if (isFloat) {
            XXYSdk.getInstance(mContext).showGameTool();
        }
        finish();
    }

    @Override
    public void getCustomerInfoSuccess(XXYCustomerInfoBean xxyCustomerInfoBean) {
        xxy_customer_service_time.setText(xxyCustomerInfoBean.getServiceTime());
        xxy_customer_tel.setText(xxyCustomerInfoBean.getServiceTel());
        xxy_customer_qq.setText(xxyCustomerInfoBean.getServiceQQ());
        xxy_customer_weChat.setText(xxyCustomerInfoBean.getServiceWeChat());
        xxy_customer_email.setText(xxyCustomerInfoBean.getServiceMail());
    }

    @Override
    public void getCustomerInfoFail(String msg) {
        ToastUtils.showToast(mContext, msg);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Routes the back key through the same click handler so the isFloat check is not
            // bypassed; returning true consumes the event so the default back handling does not
            // also run.
            xxy_customer_back.callOnClick();
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }
}
