package org.talvedor.sdk.base.inter;

import android.app.Activity;

import org.talvedor.sdk.base.model.PayModel;

/**
 * 获取订单号：the adapter answers through the listener.
 */
public interface IOrder {

    /**
     * The order id comes back through listener, not as a return value.
     */
    void getOrderId(Activity activity, PayModel payEntity, PolyListener listener);
}
