/*
 * Shows the game's recharge order passed in the launching Intent, lists the server's payment
 * methods as tappable rows, and creates a recharge order with the chosen method. initData reads
 * the extras and asks the presenter for the methods. getPayTypeListSuccess builds one row per
 * method, tagged with its methodId. onClick stores the tapped row's tag and marks only that row
 * selected, and the pay button needs that methodId before it calls createGameRechargeOrder. On
 * success the order bean goes to XXYSdk and the page closes; failures only show a toast.
 */
package com.talvedor.sdk.ui.mine.wallet;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.bean.XXYRechargeOrTransferBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.RechargeGamePresenter;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.RechargeGameView;

import java.util.List;
import java.util.Map;

/**
 * 游戏充值：显示 XXYSdk.pay 传来的订单（区服、角色、金额、游戏订单号），列出服务器的支付方式，
 * 选定后创建充值订单；网页订单打开其支付页。
 */
public class XXYRechargeGameActivity extends BaseActivity<RechargeGamePresenter, XXYSdkModel> implements RechargeGameView {

    private LinearLayout xxy_recharge_types;
    /**
     * The order fields are read once from the Intent extras and passed unchanged to
     * createGameRechargeOrder; methodId stays null until a method row is tapped, and the pay
     * button checks for that.
     */
    private String gameSid, roleName, roleNumber, rechargeAmt, orderNo, methodId;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_recharge_game");
    }

    @Override
    protected void initView() {
        xxy_recharge_types = findViewById(MResource.getViewId("xxy_recharge_types"));
        findViewById(MResource.getViewId("xxy_recharge_back")).setOnClickListener(this);
        findViewById(MResource.getViewId("xxy_recharge_pay")).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);
        Intent intent = getIntent();
        gameSid = intent.getStringExtra("gameSid");
        roleName = intent.getStringExtra("roleName");
        roleNumber = intent.getStringExtra("roleNumber");
        rechargeAmt = intent.getStringExtra("rechargeAmt");
        orderNo = intent.getStringExtra("orderNo");
        TextView info = findViewById(MResource.getViewId("xxy_recharge_info"));
        // An absent extra comes back from getStringExtra as null, and String.format prints it as
        // the text null.
        info.setText(String.format("角色：%s（区服 %s）\n金额：%s 元\n订单号：%s", roleName, gameSid, rechargeAmt, orderNo));
        mPresenter.getPayTypeList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == MResource.getViewId("xxy_recharge_back")) {
            finish();
        } else if (v.getId() == MResource.getViewId("xxy_recharge_pay")) {
            if (methodId == null) {
                ToastUtils.showToast(mContext, "请选择支付方式");
                return;
            }
            mPresenter.createGameRechargeOrder(rechargeAmt, methodId, gameSid, orderNo, roleNumber, roleName);
        } else if (v.getTag() instanceof String) {
            methodId = (String) v.getTag();
            for (int i = 0; i < xxy_recharge_types.getChildCount(); i++) {
                View type = xxy_recharge_types.getChildAt(i);
                // Selection is exclusive: with three rows, tapping the second sets selected to
                // true on it and to false on the other two.
                type.setSelected(type == v);
            }
        }
    }

    @Override
    public void getPayTypeListSuccess(List<Map<String, String>> data) {
        // Clears the earlier rows so a repeated load does not duplicate them; methodId keeps any
        // earlier choice.
        xxy_recharge_types.removeAllViews();
        for (Map<String, String> type : data) {
            TextView item = (TextView) getLayoutInflater().inflate(MResource.getLayoutId("xxy_item_pay_type"), xxy_recharge_types, false);
            item.setText(type.get("name"));
            // The tag carries the methodId that onClick reads back; a map without "methodId" gives
            // a null tag, which fails onClick's instanceof check.
            item.setTag(type.get("methodId"));
            item.setOnClickListener(this);
            xxy_recharge_types.addView(item);
        }
    }

    @Override
    public void getPayTypeListFail(String msg) {
        ToastUtils.showToast(mContext, msg);
    }

    @Override
    public void createGameRechargeOrderSuccess(XXYRechargeOrTransferBean bean) {
        // 网页订单的支付页与 XXYSdk.pay 下单后相同
        XXYSdk.getInstance().createGameRechargeOrderSuccess(bean);
        // Closes this page once the order has been handed to XXYSdk.
        finish();
    }

    @Override
    public void createGameRechargeOrderFail(String msg) {
        ToastUtils.showToast(mContext, msg);
    }
}
