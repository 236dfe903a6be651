/*
 * Receives the result of loading customer-service info: the info bean on success, or a message on
 * failure.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.base.BaseView;
import com.talvedor.sdk.bean.XXYCustomerInfoBean;

/**
 * 客服页的回调
 */
public interface CustomerView extends BaseView {

    void getCustomerInfoSuccess(XXYCustomerInfoBean data);

    void getCustomerInfoFail(String msg);
}
