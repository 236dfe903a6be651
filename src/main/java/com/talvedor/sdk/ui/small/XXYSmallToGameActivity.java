/*
 * Lists the accounts the game can be entered with: first a row built from AppConfig's uid and
 * nickname, then the server's sub accounts. Tapping a sub row asks SmallToGamePresenter to switch
 * and keeps that row's uid in mUid; tapping row 0 or the back icon goes on with AppConfig's
 * account. Either path may first open XXYSecretGuardManagerActivity with request code 1009. In
 * that case onActivityResult completes the login and uses mUid to tell the two paths apart. Each
 * path ends either in real-name auth or in a callback to the game followed by showGameTool and
 * uploadOnline.
 */
package com.talvedor.sdk.ui.small;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvedor.sdk.XXYManagerListener;
import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.adapter.XXYSmallToGameAdapter;
import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.bean.XXYSmallListBean;
import com.talvedor.sdk.bean.XXYSmallToGameBean;
import com.talvedor.sdk.bean.XXYSmallToGameInfoBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.SmallToGamePresenter;
import com.talvedor.sdk.ui.secret.XXYSecretGuardManagerActivity;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.PreferenceUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.SmallToGameView;
import com.talvedor.sdk.widget.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class XXYSmallToGameActivity extends BaseActivity<SmallToGamePresenter, XXYSdkModel> implements SmallToGameView, AdapterView.OnItemClickListener {

    private ImageView xxy_back, xxy_createSmall;
    private ListView xxy_smallList;

    /**
     * Row 0 is always the AppConfig entry, so server item i sits at position i + 1; with two sub
     * accounts, for example, the list has three rows.
     */
    private List<XXYSmallToGameBean> smallToGameBeans = new ArrayList<>();
    private XXYSmallToGameAdapter smallToGameAdapter;
    private String xytoken, xyuid;
    /**
     * Null until a sub row is tapped, and set back to null when the server refuses the switch.
     */
    private String mUid;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_small_to_game");
    }

    @Override
    protected void initView() {
        // Falls back to AppConfig's token when none is stored; each list reload sends it.
        xytoken = PreferenceUtil.getString(mContext, "xytoken", AppConfig.getToken());
        xyuid = PreferenceUtil.getString(mContext, "xyuid", "");

        xxy_back = findViewById(MResource.getViewId("xxy_back"));
        xxy_createSmall = findViewById(MResource.getViewId("xxy_createSmall"));
        xxy_smallList = findViewById(MResource.getViewId("xxy_smallList"));

        xxy_back.setOnClickListener(this);
        xxy_createSmall.setOnClickListener(this);
        xxy_smallList.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);
        // Fills the list; a successful create reloads it the same way.
        mPresenter.getSmallList(xytoken);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == MResource.getViewId("xxy_back")) {
            // When all three secret-guard settings hold, this branch does not call finish().
            // onActivityResult finishes the login once the guard screen returns 1010.
            if (AppConfig.isIsNeedBindSecret() && AppConfig.getRegSettingSecret() != 2 && AppConfig.isIsOpenSecretManager()) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isLogin", true);
                readyGoForResult(XXYSecretGuardManagerActivity.class, 1009, bundle);
            } else {
                //判断实名认证结果
                if (!"1".equals(AppConfig.isIsFcm() + "")) {
                    // Any isIsFcm() value whose text is not "1" opens real-name auth without
                    // reporting login or showing the game tool; finish() still runs below.
                    XXYSdk.getInstance(mContext).showRealNameAuth();

                } else {
                    String isrealname = PreferenceUtil.getString(XXYSmallToGameActivity.this, "isrealname", "");
                    // Either value of "isrealname" reports loginSuccess with AppConfig.getUid()
                    // and the saved account, which defaults to an empty string.
                    if ("2".equals(isrealname)) {
                        XXYManagerListener.getInstance().getLoginListener().loginSuccess(AppConfig.getUid(),
                                PreferenceUtil.getString(mContext, "account", ""));
                    } else {
                        XXYManagerListener.getInstance().getLoginListener()
                                .loginSuccess(AppConfig.getUid(), PreferenceUtil.getString(mContext, "account", ""));
                    }
                    XXYSdk.getInstance(mContext).showGameTool();
                    XXYSdk.getInstance(mContext).uploadOnline();

                }
                // Reached for both real-name outcomes but not in the secret-guard branch.
                finish();
            }

        } else if (id == MResource.getViewId("xxy_createSmall")) {
            final CustomDialog dialog = new CustomDialog(mContext,
                    MResource.getLayoutId("xxy_dialog_small_manager_create_small"));
            dialog.show();
            dialog.setGravity(Gravity.CENTER);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            final EditText xxy_editSmall = dialog.findViewById(MResource.getViewId("xxy_editSmall"));
            TextView xxy_goBack = dialog.findViewById(MResource.getViewId("xxy_goBack"));
            TextView xxy_createSmall = dialog.findViewById(MResource.getViewId("xxy_createSmall"));

            xxy_goBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            xxy_createSmall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same create flow as the manager screen: a trimmed name and "gid" plus the
                    // game id, e.g. "gid25". Success reloads this list.
                    dialog.dismiss();
                    //请求服务器创建小号
                    mPresenter.createSmall(xxy_editSmall.getText().toString().trim(),
                            "gid" + AppConfig.getGid(), false);
                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Row 0 is the AppConfig entry, so tapping it follows the same path as the back icon.
        if (position == 0) {
            xxy_back.callOnClick();
        } else {
            // Stored so that `smallToGameSuccess` and `onActivityResult` can apply the chosen uid;
            // cleared again if the server refuses it.
            mUid = smallToGameBeans.get(position).getmUid();
            mPresenter.smallToGame(mUid);
        }
    }

    @Override
    public void getSmallListSuccess(List<XXYSmallListBean> xxySmallListBeans) {

        smallToGameBeans.clear();

        // Added first on every load with flag true; when the server list is empty, this is the
        // only row.
        smallToGameBeans.add(new XXYSmallToGameBean(AppConfig.getUid(), AppConfig.getNickName(), true));

        // Server item i goes to position i + 1 with flag false. The result must not be null,
        // because size() is called on it.
        for (int i = 0; i < xxySmallListBeans.size(); i++) {
            smallToGameBeans.add(new XXYSmallToGameBean(xxySmallListBeans.get(i).getmUid(),
                    xxySmallListBeans.get(i).getmName(), false));
        }

        // The adapter is created once; later loads only notify it that smallToGameBeans was
        // refilled.
        if (smallToGameAdapter == null) {
            smallToGameAdapter = new XXYSmallToGameAdapter(mContext, smallToGameBeans);
            xxy_smallList.setAdapter(smallToGameAdapter);

        } else {
            smallToGameAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getSmallListFail(String message) {
        ToastUtils.showToast(mContext, message);
    }

    @Override
    public void createSmallSuccess(Object result) {
        //创建小号成功后更新列表数据
        mPresenter.getSmallList(xytoken);
    }

    @Override
    public void createSmallFail(String message) {
        ToastUtils.showToast(mContext, message);
    }

    /**
     * Holds the switched account's isFcmTwo() from smallToGameSuccess until onActivityResult; it
     * is 0 until a switch succeeds.
     */
    private int isFcm;

    @Override
    public void smallToGameSuccess(XXYSmallToGameInfoBean bean) {
        // Saved in a field: the secret-guard path checks it later in `onActivityResult`.
        isFcm = bean.isFcmTwo();
        // Same secret-guard test as the back icon. When it holds, AppConfig's uid is not set here,
        // and onActivityResult applies mUid later.
        if (AppConfig.isIsNeedBindSecret() && AppConfig.getRegSettingSecret() != 2 && AppConfig.isIsOpenSecretManager()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isLogin", true);
            readyGoForResult(XXYSecretGuardManagerActivity.class, 1009, bundle);
        } else {
            // The chosen uid becomes current only in this branch or in onActivityResult.
            AppConfig.setmUid(mUid);
            // For example, isFcm 0 becomes "0": "isrealname" is rewritten (a "2" stays, anything
            // else becomes "3") and real-name auth opens. Only isFcm 1 reports to the game.
            if (!"1".equals(isFcm + "")) {
                String isrealname = PreferenceUtil.getString(XXYSmallToGameActivity.this, "isrealname", "");
                if ("2".equals(isrealname)) {
                    PreferenceUtil.putString(XXYSmallToGameActivity.this, "isrealname", "2");
                } else {
                    PreferenceUtil.putString(XXYSmallToGameActivity.this, "isrealname", "3");
                }
                XXYSdk.getInstance(mContext).showRealNameAuth();
            } else {
                String isrealname = PreferenceUtil.getString(XXYSmallToGameActivity.this, "isrealname", "");
                if ("2".equals(isrealname)) {
                    // With "isrealname" equal to "2" the game gets loginSuccess; otherwise it gets
                    // smallToGameSuccess with AppConfig.getUid() and the sub uid.
                    XXYManagerListener.getInstance().getLoginListener()
                            .loginSuccess(AppConfig.getUid(), PreferenceUtil.getString(mContext, "account"));
                } else {
                    XXYManagerListener.getInstance().getSmallToGameListener().smallToGameSuccess(AppConfig.getUid(), mUid);
                }
                XXYSdk.getInstance(mContext).showGameTool();
                XXYSdk.getInstance(mContext).uploadOnline();
            }
            // Finishes after both real-name outcomes, but not in the secret-guard branch above.
            finish();
        }
    }

    @Override
    public void smallToGameFail(String message) {
        // The switch did not happen: a later back or row 0 must not apply this sub account.
        mUid = null;
        // The refusal goes to the small-to-game listener, not to the login listener that the
        // manager screen uses.
        XXYManagerListener.getInstance().getSmallToGameListener().smallToGameFail(message);
        ToastUtils.showToast(mContext, message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the guard screen's 1010 result continues. Any other result applies nothing and
        // leaves this screen open.
        if (requestCode == 1009 && resultCode == 1010) {
            // A non-null mUid means a sub row was tapped and not refused; this branch repeats
            // smallToGameSuccess's non-guard steps using the saved isFcm.
            if (mUid != null) {
                AppConfig.setmUid(mUid);
                // The sub account's own flag, saved by `smallToGameSuccess`.
                if (!"1".equals(isFcm + "")) {
                    String isrealname = PreferenceUtil.getString(XXYSmallToGameActivity.this, "isrealname", "");
                    if ("2".equals(isrealname)) {
                        PreferenceUtil.putString(XXYSmallToGameActivity.this, "isrealname", "2");
                    } else {
                        PreferenceUtil.putString(XXYSmallToGameActivity.this, "isrealname", "3");
                    }
                    XXYSdk.getInstance(mContext).showRealNameAuth();
                } else {
                    String isrealname = PreferenceUtil.getString(XXYSmallToGameActivity.this, "isrealname", "");
                    if ("2".equals(isrealname)) {
                        XXYManagerListener.getInstance().getLoginListener().loginSuccess(AppConfig.getUid(), PreferenceUtil.getString(mContext, "account"));
                    } else {
                        XXYManagerListener.getInstance().getSmallToGameListener().smallToGameSuccess(AppConfig.getUid(), mUid);
                    }
                    XXYSdk.getInstance(mContext).showGameTool();
                    XXYSdk.getInstance(mContext).uploadOnline();
                }
            } else {
                // A null mUid is the back or row-0 path, so the check uses AppConfig.isIsFcm()
                // rather than the saved sub-account flag and repeats the back icon's non-guard
                // steps.
                if (!"1".equals(AppConfig.isIsFcm() + "")) {
                    XXYSdk.getInstance(mContext).showRealNameAuth();

                } else {
                    String isrealname = PreferenceUtil.getString(XXYSmallToGameActivity.this, "isrealname", "");
                    if ("2".equals(isrealname)) {
                        XXYManagerListener.getInstance().getLoginListener().loginSuccess(AppConfig.getUid(), PreferenceUtil.getString(mContext, "account", ""));
                    } else {
                        XXYManagerListener.getInstance().getLoginListener().loginSuccess(AppConfig.getUid(), PreferenceUtil.getString(mContext, "account", ""));
                    }
                    XXYSdk.getInstance(mContext).showGameTool();
                    XXYSdk.getInstance(mContext).uploadOnline();
                }
            }

            // Finishes for both paths once the guard screen has returned 1010.
            finish();
        }
    }
}
