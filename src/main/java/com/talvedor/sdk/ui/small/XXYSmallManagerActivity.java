/*
 * Lets the player list, create, rename and delete sub accounts, mark one as default, and switch
 * away from the current account. Each user action goes to SmallManagerPresenter, which answers
 * through the SmallManagerView callbacks. Every successful create, rename, delete or default
 * change calls getSmallList again, so the screen always redraws from the server's list. That list
 * is kept in the shared data field, which the adapter renders and whose positions the item-click,
 * edit and delete handlers index. Leaving the screen, whether by the back icon, the hardware back
 * key, a switch or a logout, goes through the back icon's click handler.
 */
package com.talvedor.sdk.ui.small;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvedor.sdk.XXYManagerListener;
import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.adapter.XXYSmallManagerAdapter;
import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.bean.XXYSmallListBean;
import com.talvedor.sdk.bean.XXYSmallToGameInfoBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.SmallManagerPresenter;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.PreferenceUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.SmallManagerView;
import com.talvedor.sdk.widget.CustomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own adapter callback (XXYManagerCall), so each row's edit, delete and change buttons
 * report back with that row's list position.
 */
public class XXYSmallManagerActivity extends BaseActivity<SmallManagerPresenter, XXYSdkModel>
        implements SmallManagerView, AdapterView.OnItemClickListener, XXYSmallManagerAdapter.XXYManagerCall {

    private ImageView xxy_switchAccount_ima, xxy_addSmall, xxy_back;
    private ListView xxy_smallList;

    /**
     * The adapter is built on this same list, and getSmallListSuccess clears and refills it rather
     * than replacing it, so positions from the list view and adapter callbacks index straight into
     * it.
     */
    private List<XXYSmallListBean> data = new ArrayList<>();
    private XXYSmallManagerAdapter managerAdapter;
    /**
     * The token falls back to AppConfig.getToken() when nothing is saved under "xytoken"; every
     * list reload sends it.
     */
    private String xytoken, xyuid;
    /**
     * The uid chosen in changeAccountSure; smallToGameSuccess copies it into AppConfig only after
     * the server accepts the switch.
     */
    private String mUid;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_small_manager");
    }

    @Override
    protected void initView() {
        xytoken = PreferenceUtil.getString(mContext, "xytoken", AppConfig.getToken());
        xyuid = PreferenceUtil.getString(mContext, "xyuid", "");

        xxy_switchAccount_ima = findViewById(MResource.getViewId("xxy_switchAccount_ima"));
        xxy_addSmall = findViewById(MResource.getViewId("xxy_addSmall"));
        xxy_smallList = findViewById(MResource.getViewId("xxy_smallList"));
        xxy_back = findViewById(MResource.getViewId("xxy_back"));

        // The back and add icons share the activity's onClick, which tells them apart by view id.
        xxy_back.setOnClickListener(this);
        xxy_addSmall.setOnClickListener(this);
        xxy_smallList.setOnItemClickListener(this);

        xxy_switchAccount_ima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch icon always shows the confirmation dialog before logging out.
                changeAccount(mContext, true, 0);
            }
        });
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);
        XXYSdk.getInstance(mContext).uploadUserBehavior(getString(MResource.getStringId("xxy_small_manager")));
        // The first list load; the result arrives in getSmallListSuccess or getSmallListFail.
        mPresenter.getSmallList(xytoken);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int id = v.getId();
        if (id == MResource.getViewId("xxy_back")) {
            // Shows the in-game tool again before closing, and every exit path reaches this
            // through callOnClick.
            XXYSdk.getInstance(mContext).showGameTool();
            finish();

        } else if (id == MResource.getViewId("xxy_addSmall")) {
            final CustomDialog dialog = new CustomDialog(mContext, MResource.getLayoutId("xxy_dialog_small_manager_create_small"));
            dialog.show();
            dialog.setGravity(Gravity.CENTER);
            // With both flags off, the dialog can only be closed by its own buttons, not by the
            // back key or a tap outside.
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
                    // The name is trimmed, so surrounding spaces are dropped and blank input is
                    // sent as an empty string. The game id gets a prefix, e.g. gid 25 becomes
                    // "gid25". Success reloads the list.
                    dialog.dismiss();
                    //请求服务器创建小号
                    //request server to create sub
                    mPresenter.createSmall(xxy_editSmall.getText().toString().trim(), "gid" + AppConfig.getGid(), false);
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The hardware back key does exactly what the back icon does, and returning true stops
            // the default back handling from also running.
            xxy_back.callOnClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Marks the tapped row as default on the server; the list changes only when
        // setDefaultSmallSuccess reloads it.
        mPresenter.setDefaultSmall(data.get(position).getmUid());
    }

    @Override
    public void onManagerEdit(final int position) {
        final CustomDialog dialog = new CustomDialog(mContext, MResource.getLayoutId("xxy_dialog_small_manager_edit_small"));
        dialog.show();
        dialog.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        final EditText xxy_editSmall = dialog.findViewById(MResource.getViewId("xxy_editSmall"));
        TextView xxy_goBack = dialog.findViewById(MResource.getViewId("xxy_goBack"));
        TextView xxy_createSmall = dialog.findViewById(MResource.getViewId("xxy_createSmall"));

        // Prefills the row's current name so the user edits it instead of retyping it.
        xxy_editSmall.setText(data.get(position).getmName());

        xxy_goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        xxy_createSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is looked up in data when the button is pressed, so it indexes whatever
                // list is loaded at that moment.
                dialog.dismiss();
                //请求修改昵称
                //request modify nick
                mPresenter.updateSmall(data.get(position).getmUid(), xxy_editSmall.getText().toString().trim());
            }
        });
    }

    @Override
    public void onManagerDel(final int position) {
        final CustomDialog dialog = new CustomDialog(mContext, MResource.getLayoutId("xxy_dialog_del_small"));
        dialog.show();
        dialog.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        TextView xxy_small_name = dialog.findViewById(MResource.getViewId("xxy_small_name"));
        TextView xxy_back = dialog.findViewById(MResource.getViewId("xxy_back"));
        TextView xxy_delete = dialog.findViewById(MResource.getViewId("xxy_delete"));

        // Fills the %s placeholder with the row's name after the warning text.
        xxy_small_name.setText(String.format("即将删除  %s", data.get(position).getmName()));

        xxy_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        xxy_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes by uid, not by name; the row disappears only when the list reloads after
                // success.
                dialog.dismiss();
                //请求删除小号
                //request deletion of the sub account
                mPresenter.deleteSmall(data.get(position).getmUid());
            }
        });
    }

    @Override
    public void onManagerChange(final int position) {
        // A row's change button does not switch to that row; it opens the same logout confirmation
        // as the switch icon.
        changeAccount(mContext, true, position);
    }

    @Override
    public void createSmallSuccess(Object result) {
        //创建小号成功后更新列表数据
        //Update list data after successful creation
        mPresenter.getSmallList(xytoken);
    }

    @Override
    public void createSmallFail(String message) {
        ToastUtils.showToast(mContext, message);
    }

    @Override
    public void updateSmallSuccess(Object result) {
        //更新小号成功后更新列表数据
        //Update list data after successful update
        mPresenter.getSmallList(xytoken);
    }

    @Override
    public void updateSmallFail(String message) {
        ToastUtils.showToast(mContext, message);
    }

    @Override
    public void deleteSmallSuccess(Object result) {
        //删除小号成功后更新列表数据
        //Update list data after successful deletion
        mPresenter.getSmallList(xytoken);
    }

    @Override
    public void deleteSmallFail(String message) {
        ToastUtils.showToast(mContext, message);
    }

    @Override
    public void getSmallListSuccess(List<XXYSmallListBean> xxySmallListBeans) {
        // Null or empty hides the switch entry and leaves the list empty.
        if (xxySmallListBeans != null && xxySmallListBeans.size() > 0) {
            //有小号的时候才显示小号入口
            //Only show the sub account entry when there are sub accounts
            xxy_switchAccount_ima.setVisibility(View.VISIBLE);
        } else {
            //没有小号的时候不显示小号入口
            //Hide the sub account entry when there are no sub accounts
            xxy_switchAccount_ima.setVisibility(View.GONE);
        }

        // A null result leaves data empty, so the flag loop below does not run and no rows show.
        data.clear();
        if (xxySmallListBeans != null) {
            data.addAll(xxySmallListBeans);
        }
        for (int i = 0; i < data.size(); i++) {
            // Marks a row as current only when its uid equals AppConfig.getmUid(). For example,
            // with "u2" and rows u1, u2, only the second row is marked, and a null getmUid() marks
            // none. The loop runs over data, which holds the same entries in the same order as the
            // result.
            data.get(i).setCurrentLogin(AppConfig.getmUid() != null && TextUtils.equals(AppConfig.getmUid(), xxySmallListBeans.get(i).getmUid()));
        }

        // The adapter is created on the first result; later loads only notify it that the list was
        // refilled.
        if (managerAdapter == null) {
            managerAdapter = new XXYSmallManagerAdapter(mContext, data, this);
            xxy_smallList.setAdapter(managerAdapter);

        } else {
            managerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getSmallListFail(String message) {
        ToastUtils.showToast(mContext, message);
    }

    @Override
    public void smallToGameSuccess(XXYSmallToGameInfoBean bean) {
        // The chosen uid becomes AppConfig's current one only here, after the server has accepted
        // the switch.
        AppConfig.setmUid(mUid);
        String account = PreferenceUtil.getString(this, "account", "");

        // isFcmTwo() is turned into text and compared with "1". Any other value, e.g. 0, stores
        // "4" under "isrealname" and opens real-name auth instead of reporting login success.
        if (!"1".equals("" + bean.isFcmTwo())) {
            PreferenceUtil.putString(this, "isrealname", "4");
            //如果没有成功实名认证，强制弹出实名认证弹窗
            XXYSdk.getInstance(mContext).showRealNameAuth();
        } else {
            // Reports login success to the game with AppConfig.getUid() and the account saved in
            // preferences.
            XXYManagerListener.getInstance().getLoginListener().loginSuccess(AppConfig.getUid(), account);
        }
        // Both branches close the screen through the back handler.
        xxy_back.callOnClick();
    }

    /**
     * `isPopWin` true asks for confirmation first; false logs out at once. `pos` is unused.
     */
    public void changeAccount(final Context mContext, boolean isPopWin, final int pos) {
        if (isPopWin) {
            final CustomDialog customDialog = new CustomDialog(mContext, MResource.getLayoutId("xxy_dialog_changeaccount"));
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
                    // The dialog is dismissed before logoutLogin finishes the activity, so no
                    // dialog window is left attached to it.
                    logoutLogin();
                }
            });
        } else {
            logoutLogin();
        }
    }

    /**
     * position must be valid in data; the handler below passes it in msg.what. The uid is stored
     * before the request so that smallToGameSuccess can apply it.
     */
    public void changeAccountSure(int position) {
        mUid = data.get(position).getmUid();
        mPresenter.smallToGame(mUid);
    }

    /**
     * 切换登录账号
     * Switch Login Account
     */
    public void logoutLogin() {
        // Tells the game the login was exited, hides the in-game tool, then closes through the
        // back handler.
        XXYManagerListener.getInstance().getExitLoginListener().exitLoginSuccess();
        XXYSdk.getInstance(mContext).hideGameTool();
        xxy_back.callOnClick();
    }

    @Override
    public void smallToGameFail(String message) {
        // A refused switch is reported to the game as a login failure and shown as a toast;
        // AppConfig's uid is not changed.
        XXYManagerListener.getInstance().getLoginListener().loginFail(message);
        ToastUtils.showToast(mContext, message);
    }

    @Override
    public void setDefaultSmallSuccess(Object result) {
        //成功设置默认小号以后,更新列表
        //After successfully setting the default sub account, update the list
        mPresenter.getSmallList(xytoken);
    }

    @Override
    public void setDefaultSmallFail(String message) {
        ToastUtils.showToast(mContext, message);
    }

    // msg.what carries the list position of the sub account to switch to
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            changeAccountSure(msg.what);
        }
    };
}
