/*
 * Callbacks for the game recharge page: payment methods arrive as string maps, and order creation
 * gives the order bean; each failure carries a message.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.base.BaseView;
import com.talvedor.sdk.bean.XXYRechargeOrTransferBean;
import java.util.List;
import java.util.Map;

/**
 * 游戏充值页的回调
 */
public interface RechargeGameView extends BaseView {

    void getPayTypeListSuccess(List<Map<String, String>> data);

    void getPayTypeListFail(String msg);

    void createGameRechargeOrderSuccess(XXYRechargeOrTransferBean data);

    void createGameRechargeOrderFail(String msg);
}
