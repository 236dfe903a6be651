/*
 * Shows the accounts previously logged in on this device and lets the user switch to one, delete
 * one's record, or register a new account and switch to it. Loading starts in initData, which asks
 * the presenter for the device login records; the success callback fills the data list and binds
 * it to the adapter, flagging the entry whose uid matches the current AppConfig uid. A switch,
 * from a list tap or after registration returns, goes through the presenter, and on success
 * changeAccount logs the old account out, stores the new login in AppConfig and preferences, and
 * then toOpenSmall picks the next screen. The fields currentPosition, currentAccount and
 * isSwitchAccount carry state from each request to its callback.
 */
package com.talvedor.sdk.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.talvedor.sdk.XXYManagerListener;
import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.adapter.XXYSwitchAccountAdapter;
import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.base.BaseAppManager;
import com.talvedor.sdk.bean.XXYLoginBean;
import com.talvedor.sdk.bean.XXYSwitchAccountBean;
import com.talvedor.sdk.callback.DeleteCallback;
import com.talvedor.sdk.callback.SwitchAccountCallback;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.SwitchAccountPresenter;
import com.talvedor.sdk.ui.login.XXYRegisterActivity;
import com.talvedor.sdk.ui.small.XXYSmallToGameActivity;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.PreferenceUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.SwitchAccountView;
import com.talvedor.sdk.widget.CustomDialog;
import com.talvedor.sdk.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换账号
 */
public class XXYSwitchAccountActivity extends BaseActivity<SwitchAccountPresenter, XXYSdkModel> implements SwitchAccountView, DeleteCallback, SwitchAccountCallback {
    private ImageView xxy_switch_account_back, xxy_switch_account_create;
    private ListView xxy_switch_account_listView;

    /**
     * Backing list for the adapter, which holds the same reference, so changes here reach the
     * screen once notifyDataSetChanged is called.
     */
    private List<XXYSwitchAccountBean> data = new ArrayList<>();
    private XXYSwitchAccountAdapter adapter;
    /**
     * Index of the row whose delete request is in flight, read back in deleteAccountSuccess.
     */
    private int currentPosition;
    /**
     * Account name of the pending switch, saved to preferences and passed to loginSuccess once the
     * switch succeeds.
     */
    private String currentAccount;
    /**
     * Decides in changeAccount whether a confirmation dialog is shown before switching.
     */
    private boolean isSwitchAccount;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_switch_account");
    }

    @Override
    protected void initView() {
        xxy_switch_account_back = findViewById(MResource.getViewId("xxy_switch_account_back"));
        xxy_switch_account_listView = findViewById(MResource.getViewId("xxy_switch_account_listView"));
        xxy_switch_account_create = findViewById(MResource.getViewId("xxy_switch_account_create"));
        xxy_switch_account_back.setOnClickListener(this);
        xxy_switch_account_create.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);
        XXYSdk.getInstance(mContext).uploadUserBehavior(getString(MResource.getStringId("xxy_switch_account")));
        // The loading dialog stays up until one of the device-record callbacks dismisses it.
        LoadingDialog.showLoading(mContext);
        mPresenter.getDeviceLoginRecord();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == MResource.getViewId("xxy_switch_account_back")) {
            finish();
        } else if (v.getId() == MResource.getViewId("xxy_switch_account_create")) {
            // Request code 1002 is matched in onActivityResult, where only a result code of 1003
            // leads to a switch.
            readyGoForResult(XXYRegisterActivity.class, 1002);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1002) {
            if (resultCode == 1003) {
                // The new account's name is read from the "account" preference and its uid and
                // token from AppConfig, so the code relies on those already holding the registered
                // account.
                currentAccount = PreferenceUtil.getString(mContext, "account", "");
                String uid = AppConfig.getUid();
                String token = AppConfig.getToken();
                // False makes changeAccount switch at once, without the confirmation dialog.
                isSwitchAccount = false;
                mPresenter.switchAccount(currentAccount, uid, token);
            }
        }
    }

    @Override
    public void onDelete(int position) {
        // Kept so deleteAccountSuccess removes the same row; this holds only if the list does not
        // change and no second delete starts before the reply.
        currentPosition = position;
        mPresenter.deleteAccount(data.get(position).getAccount(), data.get(position).getUid());
    }

    @Override
    public void onSwitchAccount(int position) {
        currentAccount = data.get(position).getAccount();
        // True makes changeAccount ask the user to confirm before anything is changed.
        isSwitchAccount = true;
        mPresenter.switchAccount(currentAccount, data.get(position).getUid(), data.get(position).getToken());
    }

    @Override
    public void getDeviceLoginRecordSuccess(List<XXYSwitchAccountBean> xxySwitchAccountBeans) {
        LoadingDialog.dismissLoading();
        for (int i = 0; i < xxySwitchAccountBeans.size(); i++) {
            // Example: with records for uids A and B and AppConfig uid B, A's copy is flagged
            // false and B's true, marking B as the account in use.
            if (xxySwitchAccountBeans.get(i).getUid().equals(AppConfig.getUid())) {
                data.add(new XXYSwitchAccountBean(xxySwitchAccountBeans.get(i).getAccount(),
                        xxySwitchAccountBeans.get(i).getToken(),
                        xxySwitchAccountBeans.get(i).getUid(), true));
            } else {
                data.add(new XXYSwitchAccountBean(xxySwitchAccountBeans.get(i).getAccount(),
                        xxySwitchAccountBeans.get(i).getToken(),
                        xxySwitchAccountBeans.get(i).getUid(), false));
            }
        }
        // The adapter is created only on the first result; later results reuse it and just
        // refresh.
        if (adapter == null) {
            adapter = new XXYSwitchAccountAdapter(mContext, data, this, this);
            xxy_switch_account_listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getDeviceLoginRecordFail(String msg) {
        LoadingDialog.dismissLoading();
        ToastUtils.showToast(mContext, msg);
    }

    @Override
    public void switchAccountSuccess(final XXYLoginBean xxyLoginBean) {
        changeAccount(mContext, isSwitchAccount, xxyLoginBean);
    }

    /**
     * Stores the switched-to login: the account name from currentAccount, the uid, token and mUid
     * in both AppConfig and preferences, and the profile, VIP and balance fields through AppConfig
     * setters.
     */
    public void changeAccountSure(XXYLoginBean xxyLoginBean) {
        PreferenceUtil.putString(mContext, "account", currentAccount);
        AppConfig.setToken(xxyLoginBean.getToken());
        AppConfig.setUid(xxyLoginBean.getUid());
        AppConfig.setmUid(xxyLoginBean.getmUid());
        PreferenceUtil.putString(mContext, "xytoken", xxyLoginBean.getToken());
        PreferenceUtil.putString(mContext, "xyuid", xxyLoginBean.getUid());
        PreferenceUtil.putString(mContext, "xymuid", xxyLoginBean.getmUid());
        AppConfig.setNickName(xxyLoginBean.getNickName());
        AppConfig.setHeaderImg(xxyLoginBean.getHeadUrl());
        AppConfig.setCity(xxyLoginBean.getCity());
        AppConfig.setAddress(xxyLoginBean.getAddress());
        AppConfig.setSex(xxyLoginBean.getSex());
        AppConfig.setAge(xxyLoginBean.getAge());
        AppConfig.setPhone(xxyLoginBean.getPhone());
        AppConfig.setEmail(xxyLoginBean.getMail());
        AppConfig.setWeChat(xxyLoginBean.getWeixin());
        AppConfig.setQq(xxyLoginBean.getQq());
        AppConfig.setVipLevel(xxyLoginBean.getVip());
        AppConfig.setCoin(xxyLoginBean.getCurrency());
        AppConfig.setIntegral(xxyLoginBean.getIntegral());
        AppConfig.setCount(xxyLoginBean.getPoints());
        AppConfig.setIsFcm(xxyLoginBean.isFcmTwo());
        AppConfig.setIsStarVip(xxyLoginBean.isSvip());
        AppConfig.setIsPayPwd(xxyLoginBean.isPay());
        // The new account then goes through the post-login steps, which end in the login-success
        // callback (or the sub-account or real-name screen first).
        toOpenSmall();
    }

    private void toOpenSmall() {
        // When the open-to-game flag is set, the small-to-game screen takes over and none of the
        // steps below run.
        if (AppConfig.isIsOpenToGame()) {
            PreferenceUtil.putString(XXYSwitchAccountActivity.this, "isrealname", "2");
            readyGo(XXYSmallToGameActivity.class);
            finish();
            return;
        }
        // The Fcm value is turned into a string and compared with "1"; any other result, null
        // included, opens real-name authentication instead of reporting success.
        if (!"1".equals("" + AppConfig.isIsFcm())) {
            PreferenceUtil.putString(XXYSwitchAccountActivity.this, "isrealname", "2");
            XXYSdk.getInstance(mContext).showRealNameAuth();
        } else {
            // Only this branch tells the login listener, passing the uid just stored and the
            // chosen account name.
            XXYManagerListener.getInstance().getLoginListener().loginSuccess(AppConfig.getUid(), currentAccount);
            XXYSdk.getInstance(mContext).showGameTool();
            XXYSdk.getInstance(mContext).uploadOnline();
        }
        finish();


    }

    public void changeAccount(Context context, boolean isPopWin, final XXYLoginBean xxyLoginBean) {
        // The dialog cannot be dismissed by touch or back, so the user must press cancel or sure;
        // cancel only closes it, leaving the old account logged in and dropping the fetched login.
        if (isPopWin) {
            final CustomDialog customDialog = new CustomDialog(context, MResource.getLayoutId("xxy_dialog_changeaccount"));
            customDialog.show();
            customDialog.setGravity(Gravity.CENTER);
            customDialog.setCanceledOnTouchOutside(false);
            customDialog.setCancelable(false);
            customDialog.findViewById(MResource.getViewId("xxy_dialog_changeaccount_cancel")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customDialog.dismiss();
                }
            });
            customDialog.findViewById(MResource.getViewId("xxy_dialog_changeaccount_sure")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customDialog.dismiss();
                    // Logout must come first: it nulls uid, token and mUid, so the reverse order
                    // would wipe the new account's values.
                    logoutLogin();
                    changeAccountSure(xxyLoginBean);
                }
            });
        } else {
            // A switch after registration skips the dialog but still runs the same two steps in
            // the same order.
            logoutLogin();
            changeAccountSure(xxyLoginBean);
        }
    }

    @Override
    public void switchAccountFail(String msg) {
        // A failed switch is reported to the login listener as a login failure, as well as shown
        // as a toast.
        XXYManagerListener.getInstance().getLoginListener().loginFail(msg);
        ToastUtils.showToast(mContext, msg);
    }

    /**
     * Ends the current session: notifies the exit-login listener, clears BaseAppManager, hides the
     * game tool and blanks uid, token and mUid in AppConfig and preferences; the "account"
     * preference is left for changeAccountSure to overwrite.
     */
    public void logoutLogin() {
        XXYManagerListener.getInstance().getExitLoginListener().exitLoginSuccess();
        BaseAppManager.getInstance().clear();
        XXYSdk.getInstance(mContext).hideGameTool();
        AppConfig.setUid(null);
        AppConfig.setToken(null);
        AppConfig.setmUid(null);
        PreferenceUtil.putString(mContext, "xytoken", "");
        PreferenceUtil.putString(mContext, "xyuid", "");
        PreferenceUtil.putString(mContext, "xymuid", "");
    }

    @Override
    public void deleteAccountSuccess(Object data) {
        ToastUtils.showToast(mContext, "删除账号记录成功");
        // this.data is needed because the callback parameter has the same name as the list field.
        this.data.remove(currentPosition);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void deleteAccountFail(String msg) {
        ToastUtils.showToast(mContext, msg);
    }
}
