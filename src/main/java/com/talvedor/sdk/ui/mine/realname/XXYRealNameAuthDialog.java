/*
 * Real-name form that the user cannot dismiss by touching outside. On opening, it asks the server
 * whether the account is already verified and passes at once if so; otherwise the user submits a
 * name and ID number. passed() marks Fcm as 1, reports to the game according to "isrealname",
 * shows the game tool and uploads online status. Closing reports a login failure to the game.
 */
package com.talvedor.sdk.ui.mine.realname;

import android.view.View;
import android.widget.EditText;

import com.talvedor.sdk.XXYManagerListener;
import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.RealNamePresenter;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.PreferenceUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.RealNameView;

import java.util.Map;

/**
 * 实名认证（弹窗样式的页面）：填写姓名与身份证号。已实名或认证成功后按偏好 "isrealname" 继续：
 * "3" 以所选小号进入游戏（smallToGameSuccess），其余为登录成功；关闭而未实名则登录失败。
 */
public class XXYRealNameAuthDialog extends BaseActivity<RealNamePresenter, XXYSdkModel> implements RealNameView {

    private EditText xxy_realname_name, xxy_realname_idcard;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_realname");
    }

    @Override
    protected void initView() {
        initWindow();
        setFinishOnTouchOutside(false);
        xxy_realname_name = findViewById(MResource.getViewId("xxy_realname_name"));
        xxy_realname_idcard = findViewById(MResource.getViewId("xxy_realname_idcard"));
        findViewById(MResource.getViewId("xxy_realname_submit")).setOnClickListener(this);
        findViewById(MResource.getViewId("xxy_realname_close")).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // If the account is already verified, the dialog closes at once through passed().
        mPresenter.getAuthInfo();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == MResource.getViewId("xxy_realname_submit")) {
            String name = xxy_realname_name.getText().toString().trim();
            String idCard = xxy_realname_idcard.getText().toString().trim();
            if (MyUtil.isEmpty(name) || MyUtil.isEmpty(idCard)) {
                ToastUtils.showToast(mContext, "请填写姓名和身份证号");
                return;
            }
            mPresenter.saveAuthInfo(name, idCard);
        } else if (v.getId() == MResource.getViewId("xxy_realname_close")) {
            // Closing counts as a failed login, even when this dialog was reached after
            // small-account entry.
            XXYManagerListener.getInstance().getLoginListener().loginFail("未完成实名认证");
            finish();
        }
    }

    private void passed() {
        // 1 is the value that XXYLoginActivity.finishLogin treats as real-named.
        AppConfig.setIsFcm(1);
        // "3" reports the chosen small account through the small-to-game listener. Any other
        // value, including the "2" set by the login page, reports a login with the saved account.
        if ("3".equals(PreferenceUtil.getString(mContext, "isrealname", ""))) {
            XXYManagerListener.getInstance().getSmallToGameListener().smallToGameSuccess(AppConfig.getUid(), AppConfig.getmUid());
        } else {
            XXYManagerListener.getInstance().getLoginListener().loginSuccess(AppConfig.getUid(), PreferenceUtil.getString(mContext, "account", ""));
        }
        XXYSdk.getInstance(mContext).showGameTool();
        XXYSdk.getInstance(mContext).uploadOnline();
        finish();
    }

    @Override
    public void getAuthInfoSuccess(Map<String, String> data) {
        // Only an isAuth of "1" counts as verified; any other value, or a missing one, keeps the
        // form open.
        if ("1".equals(data.get("isAuth"))) {
            passed();
        }
    }

    @Override
    public void getAuthInfoFail(String msg) {
        ToastUtils.showToast(mContext, msg);
    }

    @Override
    public void saveAuthInfoSuccess(Object data) {
        ToastUtils.showToast(mContext, "实名认证成功");
        passed();
    }

    @Override
    public void saveAuthInfoFail(String msg) {
        ToastUtils.showToast(mContext, msg);
    }
}
