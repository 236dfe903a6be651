/*
 * Acts as the single public entry to the game SDK. Calls either start SDK screens through the
 * static context or go to the presenter, whose results return through the view callbacks at the
 * bottom; those callbacks fill AppConfig and notify XXYManagerListener. Construction loads
 * connection parameters into AppParamConfig, from preferences or, on first run, from an assets
 * file it then saves. Until the stored "agreement" flag is "1", initSdk shows a consent dialog
 * instead of starting the two-stage init chain (initSdk, then initSystem). State lives in the
 * static context, AppConfig and AppParamConfig, so a Context must be supplied first.
 */
package com.talvedor.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talvedor.sdk.base.BaseAppManager;
import com.talvedor.sdk.base.BaseSdk;
import com.talvedor.sdk.bean.XXYAssetsConfig;
import com.talvedor.sdk.bean.XXYInitSdkBean;
import com.talvedor.sdk.bean.XXYInitSystemBean;
import com.talvedor.sdk.bean.XXYLoginBean;
import com.talvedor.sdk.bean.XXYRechargeOrTransferBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.config.AppParamConfig;
import com.talvedor.sdk.event.EventBusEvent;
import com.talvedor.sdk.event.EventBusUtils;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.XXYSdkPresenter;
import com.talvedor.sdk.ui.XXYWebActivity;
import com.talvedor.sdk.ui.login.XXYLoginActivity;
import com.talvedor.sdk.ui.login.forget.XXYForgetModeActivity;
import com.talvedor.sdk.ui.mine.realname.XXYRealNameAuthDialog;
import com.talvedor.sdk.ui.mine.wallet.XXYRechargeGameActivity;
import com.talvedor.sdk.ui.service.XXYFloatService;
import com.talvedor.sdk.utils.FileUtils;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.PreferenceUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.XXYSdkView;
import com.talvedor.sdk.widget.CustomDialog;

import io.reactivex.annotations.NonNull;

/**
 * SDK对外操作类
 */

public class XXYSdk extends BaseSdk<XXYSdkPresenter, XXYSdkModel> implements XXYSdkView {
    /**
     * Log tag for the upload callbacks further down, which only log on success or failure.
     */
    private String TAG = XXYSdk.class.getSimpleName();

    // 静态影藏单例类
    private static XXYSdk singleton = null;

    /**
     * Shared by every method and the constructor for intents, toasts, preferences and service
     * calls. Each call to getInstance(Context) overwrites it, but the singleton keeps its
     * already-loaded configuration.
     */
    private static Context mContext;

    /**
     * The context is recorded and MResource is initialised before the constructor can run, because
     * the constructor reads mContext and later dialogs look up styles, layouts and view ids by
     * name through MResource. The constructor runs only on the first call; later calls swap the
     * stored context and return the same instance.
     */
    public static XXYSdk getInstance(Context context) {
        mContext = context;  //记录传过来的上下文
        MResource.init(context);
        if (singleton == null) {
            singleton = new XXYSdk();
        }
        return singleton;
    }

    /**
     * Does not touch mContext. If it is the first call, the constructor runs with whatever
     * mContext holds, so getInstance(Context) is expected to have been called before.
     */
    public static XXYSdk getInstance() {
        if (singleton == null) {
            singleton = new XXYSdk();
        }
        return singleton;
    }

    /**
     * Gives other SDK classes the context most recently passed to getInstance(Context).
     */
    public static Context getInstanceContext() {
        return mContext;
    }

    // 构造方法
    public XXYSdk() {
        // 如果本地已保存配置，则使用本地配置，否则从assets 目录下读取默认文件并保存
        String baseUrl = PreferenceUtil.getString(mContext, "baseUrl");
        // "baseUrl" serves as the marker that configuration was saved before. An empty value per
        // MyUtil.isEmpty means this is the first run, so the assets file is used.
        if (MyUtil.isEmpty(baseUrl)) {
            // If the assets text is empty, only a toast is shown: AppParamConfig is left as it was
            // and nothing is saved, so the next construction tries the assets file again.
            String xxy_box = FileUtils.redAssetFile(mContext, "xxy_box.txt");
            if (MyUtil.isEmpty(xxy_box)) {
                ToastUtils.showToast(mContext, "配置文件异常，请联系客服!");
            } else {
                // Gson maps the assets JSON onto XXYAssetsConfig. Each field goes both into the
                // static AppParamConfig used by the rest of the SDK and into preferences.
                XXYAssetsConfig xxyAssetsConfig = new Gson().fromJson(xxy_box, XXYAssetsConfig.class);
                AppParamConfig.BASE_URL = xxyAssetsConfig.getUrl();
                AppParamConfig.PID = xxyAssetsConfig.getPid();
                AppParamConfig.KEY = xxyAssetsConfig.getKey();
                AppParamConfig.SOURCE_ID = xxyAssetsConfig.getSourceId();
                AppParamConfig.BOX_NAME = xxyAssetsConfig.getBoxName();
                AppParamConfig.PACKAGE_ID = xxyAssetsConfig.getPackageId();
                AppParamConfig.INSTALL_ID = xxyAssetsConfig.getInstallId();
                AppParamConfig.CHANNEL_ID = xxyAssetsConfig.getChannelId();

                // These keys must match the ones read in the else branch below. Because "baseUrl"
                // is written here, later constructions skip the assets file entirely.
                PreferenceUtil.putString(mContext, "baseUrl", xxyAssetsConfig.getUrl());
                PreferenceUtil.putString(mContext, "pid", xxyAssetsConfig.getPid());
                PreferenceUtil.putString(mContext, "key", xxyAssetsConfig.getKey());
                PreferenceUtil.putString(mContext, "sourceId", xxyAssetsConfig.getSourceId());
                PreferenceUtil.putString(mContext, "boxName", xxyAssetsConfig.getBoxName());
                PreferenceUtil.putString(mContext, "packageId", xxyAssetsConfig.getPackageId());
                PreferenceUtil.putString(mContext, "installId", xxyAssetsConfig.getInstallId());
                PreferenceUtil.putString(mContext, "channelId", xxyAssetsConfig.getChannelId());
            }
        } else {
            // Only baseUrl is tested. The other values are loaded as stored, even if some of them
            // are empty.
            AppParamConfig.BASE_URL = baseUrl;
            AppParamConfig.PID = PreferenceUtil.getString(mContext, "pid");
            AppParamConfig.KEY = PreferenceUtil.getString(mContext, "key");
            AppParamConfig.SOURCE_ID = PreferenceUtil.getString(mContext, "sourceId");
            AppParamConfig.BOX_NAME = PreferenceUtil.getString(mContext, "boxName");
            AppParamConfig.PACKAGE_ID = PreferenceUtil.getString(mContext, "packageId");
            AppParamConfig.INSTALL_ID = PreferenceUtil.getString(mContext, "installId");
            AppParamConfig.CHANNEL_ID = PreferenceUtil.getString(mContext, "channelId");
        }
    }

    /**
     * 初始化SDK，未同意用户协议时先弹出协议对话框
     *
     * @param gid
     * @param pid
     * @param context
     */
    public void initSdk(String gid, String pid, Context context) {
        // A missing key defaults to "", so a fresh install counts as not having agreed.
        String xxy_agreement = PreferenceUtil.getString(context, "agreement", "");
        // Only the exact string "1" skips the dialog; "" or "0" both show it. Accepting in the
        // dialog stores "1" and calls initSdk again, which then takes the presenter branch.
        if (!"1".equals(xxy_agreement)) {
            showCaptainCarTimeAlertDialog(context, gid, pid);
        } else
            mPresenter.initSdk(gid, pid);
    }

    /**
     * Both views are assigned in showCaptainCarTimeAlertDialog just before setTextview and
     * setTextview2 run. Those methods dereference them, so they must be called after the dialog
     * layout is inflated.
     */
    private TextView textview;
    private TextView textview2;

    /**
     * Turns TEXT into a spannable. Four ClickableSpans over the four bracketed titles each open a
     * bundled HTML page from android_asset in XXYWebActivity, with isCheckToken false.
     */
    public void setTextview() {


        String text = TEXT;
        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);

        //颜色大小
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1f);
        spannableString.setSpan(relativeSizeSpan, 233, TEXT.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        //字体点击事件
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Toast.makeText(mContext, "你点击了博客地址", Toast.LENGTH_SHORT).show();
            }


        };

        //中划线、

        StrikethroughSpan strikethroughSpan = new StrikethroughSpan();


        //下划线、
        UnderlineSpan underlineSpan = new UnderlineSpan();


        // Each link overrides updateDrawState to draw in orange without an underline, in place of
        // the default link style. The four spans differ only in title and asset page.
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "APP隐私政策");
                bundle.putString("url", "file:///android_asset/web/privacy_policy.html");
                bundle.putBoolean("isCheckToken", false);
                // readyGo launches from the static mContext, not from the dialog's context.
                readyGo(XXYWebActivity.class, bundle);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#FB7E1F"));
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "APP用户协议");
                bundle.putString("url", "file:///android_asset/web/user_agreement.html");
                bundle.putBoolean("isCheckToken", false);
                readyGo(XXYWebActivity.class, bundle);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#FB7E1F"));
                ds.setUnderlineText(false);
            }
        };


        ClickableSpan clickableSpan3 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "第三方信息共享清单");
                bundle.putString("url", "file:///android_asset/web/share_listing.html");
                bundle.putBoolean("isCheckToken", false);
                readyGo(XXYWebActivity.class, bundle);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#FB7E1F"));
                ds.setUnderlineText(false);
            }
        };


        ClickableSpan clickableSpan4 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "应用权限使用规则");
                bundle.putString("url", "file:///android_asset/web/access_rules.html");
                bundle.putBoolean("isCheckToken", false);
                readyGo(XXYWebActivity.class, bundle);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#FB7E1F"));
                ds.setUnderlineText(false);
            }
        };

        // The offsets are hard-coded, end-exclusive character ranges matching the title lengths:
        // 233 to 242 is 9 characters for URL, 243 to 252 is 9 for URL2, 253 to 264 is 11 for URL3,
        // and 265 to 275 is 10 for URL4. The skipped single characters are the "、" separators. Any
        // edit to TEXT or the URL constants shifts these positions, so they must be recounted.
        spannableString.setSpan(clickableSpan1, 233, 242, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan2, 243, 252, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan3, 253, 264, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan4, 265, 275, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        textview.setMovementMethod(LinkMovementMethod.getInstance());//必须设置 否则不能点击

        textview.setText(spannableString);

        // 设置 textview的高亮颜色 ，默认点击之后会有背景
        textview.setHighlightColor(Color.parseColor("#ffffff"));

    }

    /**
     * These title strings are spliced into TEXT and TEXT2. Their lengths (9, 9, 11 and 10
     * characters) determine the widths of the clickable ranges in both setTextview methods.
     */
    private static String URL = "《APP隐私协议》";
    private static String URL2 = "《APP用户协议》";
    private static String URL3 = "《第三方信息共享清单》";
    private static String URL4 = "《应用权限使用规则》";
    /**
     * The newlines and the run of spaces after each one are part of the string, so they count
     * toward the span offsets used in setTextview.
     */
    private static String TEXT = "在你使用本app功能时，我们将收集您的设备信息、操作日志以及浏览记录等信息。\n" +
            "            在您使用本APP其中的游戏下载、分享、评论、收藏、一键登录、设备识别服务（例如IMSI、IMEI、MAC以及设备序列号）时，我们需要获取您设备的相册权限、设备存储权限、电话权限、相机权限等。\n" +
            "            您可以在相关页面访问、修改、删除您的个人信息活管理您的授权，若删除或修改权限可能会降低您的产品体验感。\n" +
            "            您可以通过阅读完整的" + URL + "、" + URL2 + "、" + URL3 + "、" + URL4 + "来了解详细信息。";


    /**
     * Builds the same four links over TEXT2 for the second page of the consent dialog, which is
     * shown after the first decline.
     */
    public void setTextview2() {
        String text = TEXT2;
        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);

        //中划线、

        StrikethroughSpan strikethroughSpan = new StrikethroughSpan();


        //下划线、
        UnderlineSpan underlineSpan = new UnderlineSpan();


        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "APP隐私政策");
                bundle.putString("url", "file:///android_asset/web/privacy_policy.html");
                bundle.putBoolean("isCheckToken", false);
                readyGo(XXYWebActivity.class, bundle);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#FB7E1F"));
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "APP用户协议");
                bundle.putString("url", "file:///android_asset/web/user_agreement.html");
                bundle.putBoolean("isCheckToken", false);
                readyGo(XXYWebActivity.class, bundle);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#FB7E1F"));
                ds.setUnderlineText(false);
            }
        };


        ClickableSpan clickableSpan3 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "第三方信息共享清单");
                bundle.putString("url", "file:///android_asset/web/share_listing.html");
                bundle.putBoolean("isCheckToken", false);
                readyGo(XXYWebActivity.class, bundle);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#FB7E1F"));
                ds.setUnderlineText(false);
            }
        };


        ClickableSpan clickableSpan4 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "应用权限使用规则");
                bundle.putString("url", "file:///android_asset/web/access_rules.html");
                bundle.putBoolean("isCheckToken", false);
                readyGo(XXYWebActivity.class, bundle);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#FB7E1F"));
                ds.setUnderlineText(false);
            }
        };


        // The widths are the same 9, 9, 11 and 10 as in setTextview, but start at 57 because TEXT2
        // is shorter. These offsets must be recounted if TEXT2 changes.
        spannableString.setSpan(clickableSpan1, 57, 66, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan2, 67, 76, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan3, 77, 88, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan4, 89, 99, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textview2.setMovementMethod(LinkMovementMethod.getInstance());//必须设置 否则不能点击
        textview2.setText(spannableString);

        //设置 textview的高亮颜色 ，默认点击之后会有背景
        textview2.setHighlightColor(Color.parseColor("#ffffff"));
    }

    /**
     * The space before each newline is a real character and shifts the offsets in setTextview2.
     */
    private static String TEXT2 = "您需要同意用户协议和隐私政策后才能使用APP。 \n" +
            "若您不同意，我们将无法为您提供后续服务。 \n" +
            "您可以通过阅读完整的" + URL + "、" + URL2 + "、" + URL3 + "、" + URL4 + "来了解详细信息。";


    /**
     * Starts activities from the static mContext. FLAG_ACTIVITY_NEW_TASK is set because that
     * context need not be an Activity, and Android requires the flag when starting an activity
     * from a non-Activity context.
     */
    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(mContext, clazz);
        // A null bundle is allowed and starts the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }


    /*
    用户协议与隐私政策对话框
     */
    public void showCaptainCarTimeAlertDialog(final Context context, final String gid, final String pid) {

        // Style and layout are resolved by name through MResource, so this method relies on
        // getInstance(Context) having initialised it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, MResource.getStyleId("XXYSdk_BottomDialog"));
        //取得布局view
        View view = View.inflate(context, MResource.getLayoutId("xxy_activity_dialog"), null);
        //点击空白处及返回键不关闭
        builder.setView(view);
        builder.setCancelable(false);

        //获取界面
        final AlertDialog dialogTime = builder.create();

        dialogTime.setInverseBackgroundForced(true);

        //展示界面
        dialogTime.show();



        // The layout holds two pages. The first is the full notice; the second is the "you must
        // agree" notice, shown by hiding the first.
        final LinearLayout xxy_line_dialog = view.findViewById(MResource.getViewId("xxy_line_dialog"));

        final LinearLayout xxy_line_dialog2 = view.findViewById(MResource.getViewId("xxy_line_dialog2"));


        Button xxy_bottom_confirm = view.findViewById(MResource.getViewId("xxy_bottom_confirm"));
        Button xxy_bottom_confirm2 = view.findViewById(MResource.getViewId("xxy_bottom_confirm2"));


        Button xxy_bottom_cancel = view.findViewById(MResource.getViewId("xxy_bottom_cancel"));
        Button xxy_bottom_cancel2 = view.findViewById(MResource.getViewId("xxy_bottom_cancel2"));

        // Assigned before setTextview and setTextview2, which read these fields.
        textview = view.findViewById(MResource.getViewId("xxy_tv_mess"));
        textview2 = view.findViewById(MResource.getViewId("xxy_tv_mess2"));
        setTextview();
        setTextview2();


        // 取消按钮
        xxy_bottom_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Declining the first time does not exit; it swaps to the second page, giving the
                // user another chance to accept.
                xxy_line_dialog.setVisibility(View.GONE);
                xxy_line_dialog2.setVisibility(View.VISIBLE);
            }
        });



        //确认按钮
        xxy_bottom_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is written before initSdk is called. Otherwise initSdk would read the
                // old value and open another consent dialog instead of calling the presenter.
                PreferenceUtil.putString(mContext, "agreement", "1");
                initSdk(gid, pid, context);
                dialogTime.dismiss();
            }
        });


        //取消按钮
        xxy_bottom_cancel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Declining again opens the exit dialog while this consent dialog stays open,
                // because it is not cancelable. Confirming the exit ends the process; cancelling
                // returns to the consent dialog.
                exitGame(context);
            }
        });



        //确认按钮
        xxy_bottom_confirm2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same acceptance path as the first page: store the flag, run init, then dismiss.
                PreferenceUtil.putString(mContext, "agreement", "1");
                initSdk(gid, pid, context);
                dialogTime.dismiss();
            }
        });




        dialogTime.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

    }


    /*
    登录接口
     */
    public void Login(String pid, String gid) {
        // Starts the login screen from the static context, passing pid and gid as extras. The
        // game's login result is not returned here.
        Intent intent = new Intent(mContext, XXYLoginActivity.class);
        intent.putExtra("pid", pid);
        intent.putExtra("gid", gid);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }


    /*
    充值接口
     */
    public void pay(String gameSid, String roleName, String roleNumber, String rechargeAmt, String orderNo) {
        // rechargeType comes from the server in initSystemSuccess. A value of 0 opens the
        // balance-recharge screen, 1 creates an order through the presenter, and any other value
        // does nothing.
        if (AppConfig.getRechargeType() == 0) {
            //余额充值
            Intent intent = new Intent(mContext, XXYRechargeGameActivity.class);
            intent.putExtra("gameSid", gameSid);
            intent.putExtra("roleName", roleName);
            intent.putExtra("roleNumber", roleNumber);
            intent.putExtra("rechargeAmt", rechargeAmt);
            intent.putExtra("orderNo", orderNo);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);

        } else if (AppConfig.getRechargeType() == 1) {
            //游戏变币充值

            mPresenter.createGameRechargeOrder(rechargeAmt, null, null, null, null, null, gameSid, orderNo, roleNumber, roleName);
        }
    }


    /*
    实名认证接口
     */
    public void showRealNameAuth() {
        // Although it is named as a dialog, it is started as an activity, so it needs the new-task
        // flag like every other launch from mContext.
        Intent intent = new Intent(mContext, XXYRealNameAuthDialog.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /*
    角色信息提交接口
     */
    public void updateRole(String gameSid, String roleNumber, String roleName, String roleLevel, String roleProfessional, String roleConversion, String roleFighting, String roleExp, String roleSex, String roleCoins,
                           String roleMoney, String roleCreateTime, String roleData, String gameSname) {

        // Forwards all fourteen fields unchanged. The outcome reaches the game through the
        // update-role listener in uploadRoleSuccess or uploadRoleFail.
        mPresenter.uploadRole(gameSid, roleNumber, roleName, roleLevel, roleProfessional, roleConversion, roleFighting, roleExp,
                roleSex, roleCoins, roleMoney, roleCreateTime, roleData, gameSname);
    }


    /*
   切换服务器
    */
    public void changeGameService(String gid, String gameSid, String gameSname) {
        // On success, changeGameServiceSuccess replaces AppConfig's gid and sid with the server's
        // values.
        mPresenter.changeGameService(gid, gameSid, gameSname);
    }


    /*
    拓展签署删除账号管理协议：
     */
    public void deleteuser(Context mContext, boolean isPopWin) {
        // Both branches end in XXYForgetModeActivity with forgetPassword and isdeleteuser set to
        // true. When isPopWin is true, a confirmation dialog comes first.
        if (isPopWin) {

            // The parameter mContext shadows the static field here. The dialog and link colour use
            // the parameter, while readyGo still launches from the static context.
            final CustomDialog customDialog = new CustomDialog(mContext, MResource.getLayoutId("xxy_dialog_deleteuser"));
            customDialog.show();
            customDialog.setGravity(Gravity.CENTER);
            customDialog.setCanceledOnTouchOutside(false);
            customDialog.setCancelable(false);

            // The content view is stored in the field before setDeleteDialog, because
            // setDeleteDialog reads the field rather than taking the view as a parameter.
            xxy_dialog_deleteuser_content = customDialog.findViewById(MResource.getViewId("xxy_dialog_deleteuser_content"));
            setDeleteDialog(mContext);
            customDialog.findViewById(MResource.getViewId("xxy_dialog_deleteuser_cancel")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customDialog.dismiss();
                }
            });

            customDialog.findViewById(MResource.getViewId("xxy_dialog_deleteuser_sure")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customDialog.dismiss();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("forgetPassword", true);
                    bundle.putBoolean("isdeleteuser", true);
                    readyGo(XXYForgetModeActivity.class, bundle);
                }
            });


        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("forgetPassword", true);
            bundle.putBoolean("isdeleteuser", true);
            readyGo(XXYForgetModeActivity.class, bundle);
        }
    }

    /**
     * Set by deleteuser for each confirmation dialog; only setDeleteDialog reads it.
     */
    TextView xxy_dialog_deleteuser_content;



    /**
     * Makes the bracketed agreement title clickable, starting at the first "《". For this text,
     * start is 5, since "请认真阅读" is five characters, and start + 8 covers the eight characters of
     * "《账号销毁协议》". Changing the title length requires changing the 8.
     */
    public void setDeleteDialog(Context mContext) {
        String text = "请认真阅读《账号销毁协议》，同意后视为已阅读该协议";
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(text);
        int start = text.indexOf("《");
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "账号销毁协议");
                // The page address comes from AppConfig, which initSystemSuccess fills from the
                // server. Unlike the consent links, no isCheckToken extra is sent.
                bundle.putString("url", AppConfig.getDeleteUserUrl());
                readyGo(XXYWebActivity.class, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                MResource.getColorId("xxy_color_328ee9");//328ee9
                // The link colour is resolved from a named colour resource through the context
                // passed in.
                ds.setColor(mContext.getResources().getColor(MResource.getColorId("xxy_color_328ee9")));
                ds.setUnderlineText(false);
            }
        }, start, start + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        xxy_dialog_deleteuser_content.setMovementMethod(LinkMovementMethod.getInstance());//必须设置 否则不能点击
        //设置textView的高亮颜色 设置为全透明 ，默认点击之后会有背景

        xxy_dialog_deleteuser_content.setHighlightColor(Color.TRANSPARENT);
        // SPANNABLE buffer type keeps the ClickableSpan active once the text is set on the view.
        xxy_dialog_deleteuser_content.setText(ssb, TextView.BufferType.SPANNABLE);


    }


    /**
     * Performs the same local teardown as logoutLoginSuccess, but with its own toast and without
     * reopening the login screen afterwards.
     */
    public void deleteSucess(Context mContext) {
        // The exit-login listener runs before any session data is cleared, so it still sees the
        // old uid and token in AppConfig.
        XXYManagerListener.getInstance().getExitLoginListener().exitLoginSuccess();
        ToastUtils.showToast(mContext, "销号成功");
        BaseAppManager.getInstance().clear();
        hideGameTool();
        // Identifiers are cleared both in memory and in preferences, where they are stored as ""
        // rather than removed, so a restart also finds no saved session.
        AppConfig.setUid(null);
        AppConfig.setToken(null);
        AppConfig.setmUid(null);
        PreferenceUtil.putString(mContext, "xytoken", "");
        PreferenceUtil.putString(mContext, "xyuid", "");
        PreferenceUtil.putString(mContext, "xymuid", "");

    }




    /*
   注销登录（退出登录）
     */
    public void logoutLogin(Context mContext, boolean isPopWin) {
        // With isPopWin false, logout goes straight to the presenter with no confirmation. In both
        // branches the result comes back through logoutLoginSuccess or logoutLoginFail.
        if (isPopWin) {
            final CustomDialog customDialog = new CustomDialog(mContext, MResource.getLayoutId("xxy_dialog_logout"));
            customDialog.show();
            customDialog.setGravity(Gravity.CENTER);
            customDialog.setCanceledOnTouchOutside(false);
            customDialog.setCancelable(false);

            customDialog.findViewById(MResource.getViewId("xxy_dialog_logout_cancel")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customDialog.dismiss();
                }
            });

            customDialog.findViewById(MResource.getViewId("xxy_dialog_logout_sure")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customDialog.dismiss();
                    mPresenter.logoutLogin();
                }
            });


        } else {
            mPresenter.logoutLogin();
        }


    }



    /*
    退出游戏
     */
    public void exitGame(Context mContext) {

        // Confirmation before quitting. Cancel only closes this dialog, which matters when it sits
        // on top of the consent dialog.
        final CustomDialog customDialog = new CustomDialog(mContext, MResource.getLayoutId("xxy_dialog_exit_game"));
        customDialog.show();
        customDialog.setGravity(Gravity.CENTER);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setCancelable(false);

        customDialog.findViewById(MResource.getViewId("xxy_dialog_exit_game_cancel")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        });

        customDialog.findViewById(MResource.getViewId("xxy_dialog_exit_game_sure")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
                BaseAppManager.getInstance().clear();
                // The float service is stopped before the process is killed, so the floating ball
                // is removed as part of the exit.
                hideGameTool();
                // Ends the app's own process immediately; nothing after this call is needed.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });

    }


    /*
    调起悬浮球
     */
    public void showGameTool() {
        // Any running instance is stopped before the service is started again with isShow true, so
        // repeated calls give a single service started with that extra.
        mContext.stopService(new Intent(mContext, XXYFloatService.class));


        Intent flagintent = new Intent(mContext, XXYFloatService.class);
        flagintent.putExtra("isShow", true);

        mContext.startService(flagintent);//启动

    }

    /*
    隐藏悬浮球
     */
    public void hideGameTool() {
        // Stopping a service that is not running has no effect, so it is harmless to call this on
        // every logout or exit.
        mContext.stopService(new Intent(mContext, XXYFloatService.class));
    }




    public void getUserInfo(String xytoken,String xyuid){
        // Both outcomes post event code 3 from getUserInfoSuccess or getUserInfoFail, so
        // subscribers are notified whether or not the fetch worked.
        mPresenter.getUserInfo(xytoken, xyuid);
    }


    /*
    上传设备数据
     */
    public void uploadDeviceInfo() {
        mPresenter.uploadDeviceInfo();
    }

    /*
    上传网络数据
     */
    public void uploadNetInfo() {
        mPresenter.uploadNetInfo();
    }

    /*
    上传用户行为数据，比如登录、注册
     */
    private String currentFuncName;

    public void uploadUserBehavior(String fromAction) {
        // Stored only for the success log. A second call before the first callback returns
        // overwrites it, so the log then names the later action.
        currentFuncName = fromAction;
        mPresenter.uploadUserBehavior(fromAction);
    }

    /*
    上传游戏时长
     */
    public void uploadUserOnlineTime(int second) {
        // The duration is passed through in seconds, as received.
        mPresenter.uploadUserOnlineTime(second);
    }

    public void uploadOnline() {
        // Unlike the other uploads, a failure here is shown to the user as a toast, not only
        // logged.
        mPresenter.uploadOnLine();
    }

    /*
    支付结果查询接口
     */
    public void getPayResult(String orderCode) {
        // The result only produces a toast in getPayResultSuccess or getPayResultFail; no listener
        // is notified.
        mPresenter.getPayResult(orderCode);
    }

    /****************************   implement methods  ****************************/


    /*
    初始化接口回调
     */
    @Override
    public void initSdkSuccess(XXYInitSdkBean xxyInitSdkBean) {
        // The first init stage stores gid and sid as strings, then starts the second stage. The
        // game's init listener is told nothing until initSystem answers.
        AppConfig.setGid(String.valueOf(xxyInitSdkBean.getGid()));
        AppConfig.setSid(String.valueOf(xxyInitSdkBean.getSid()));
        mPresenter.initSystem();

    }

    @Override
    public void initSdkFail(String msg) {
        // Only a toast is shown. The init listener is not notified on a first-stage failure, only
        // on a second-stage one.
        ToastUtils.showToast(mContext, msg);
    }

    /*
    初始化系统接口回调
     */
    @Override
    public void initSystemSuccess(XXYInitSystemBean xxyInitSystemBean) {


        // Copies the server's feature switches and settings into AppConfig. Among them, pay reads
        // rechargeType and setDeleteDialog reads deleteUserUrl, so both depend on this callback
        // having run.
        AppConfig.setDeleteUserUrl(xxyInitSystemBean.getDeleteUserUrl());
        AppConfig.setDefaultLoginMode(xxyInitSystemBean.getDefaultLoginMode());
        AppConfig.setRechargeType(xxyInitSystemBean.getRechargeType());
        AppConfig.setIsOpenPhone(xxyInitSystemBean.isOpenPhone());
        AppConfig.setIsOpenEmail(xxyInitSystemBean.isOpenEmail());
        AppConfig.setIsOpenAccount(xxyInitSystemBean.isOpenAccount());
        AppConfig.setIsOpenBox(xxyInitSystemBean.isOpenBox());
        AppConfig.setIsOpenTryPlay(xxyInitSystemBean.isOpenTryPlay());
        AppConfig.setIsOpenQQ(xxyInitSystemBean.isOpenQQ());
        AppConfig.setIsOpenWeChat(xxyInitSystemBean.isOpenWeChat());
        AppConfig.setIsOpenWeiBo(xxyInitSystemBean.isOpenWeiBo());
        AppConfig.setIsOpenLocal(xxyInitSystemBean.isOpenLocal());
        AppConfig.setIsOpenRegister(xxyInitSystemBean.isOpenRegister());
        AppConfig.setUserAgreement(xxyInitSystemBean.getUserAgreement());
        AppConfig.setPrivatePolicy(xxyInitSystemBean.getPrivatePolicy());

        AppConfig.setBalledImg(xxyInitSystemBean.getBalledImg());
        AppConfig.setIsSettingPassword(xxyInitSystemBean.isSettingPassword());
        AppConfig.setIsOpenToGame(xxyInitSystemBean.isOpenToGame());
        AppConfig.setIsOpenSmall(xxyInitSystemBean.isOpenSmall());
        AppConfig.setIsOpenUpdatePassword(xxyInitSystemBean.isOpenUpdatePassword());
        AppConfig.setIsOpenWallet(xxyInitSystemBean.isOpenWallet());
        AppConfig.setIsOpenHome(xxyInitSystemBean.isOpenHome());
        AppConfig.setIsOpenCustomer(xxyInitSystemBean.isOpenCustomer());
        AppConfig.setIsOpenNews(xxyInitSystemBean.isOpenNews());
        AppConfig.setIsOpenSecretManager(xxyInitSystemBean.isOpenSecretManager());
        AppConfig.setIsOpenSecretPhone(xxyInitSystemBean.isOpenSecretPhone());
        AppConfig.setIsOpenSecretEmail(xxyInitSystemBean.isOpenSecretEmail());
        AppConfig.setIsOpenSecretQuestion(xxyInitSystemBean.isOpenSecretQuestion());
        AppConfig.setIsOpenRealNameAuth(xxyInitSystemBean.isOpenRealNameAuth());
        AppConfig.setIsOpenPayPassword(xxyInitSystemBean.isOpenPayPassword());
        AppConfig.setIsOpenDownloadManager(xxyInitSystemBean.isOpenDownloadManager());
        AppConfig.setIsOpenAppList(xxyInitSystemBean.isOpenAppList());
        AppConfig.setPackageBox(xxyInitSystemBean.getPackageBox());
        AppConfig.setRegSettingSecret(xxyInitSystemBean.getRegSettingSecret());
        AppConfig.setBallFunc(xxyInitSystemBean.getBallFunc());
        AppConfig.setHomeFunc(xxyInitSystemBean.getHomeFunc());

        PreferenceUtil.getString(mContext, "agreement", "");


        // Success is reported only after both stages, using the gid and sid stored by
        // initSdkSuccess.
        XXYManagerListener.getInstance().getInitSdkListener().initSdkSuccess(AppConfig.getGid(), AppConfig.getSid());

    }

    @Override
    public void initSystemFail(String msg) {
        // The listener is notified before the toast, with the same message.
        XXYManagerListener.getInstance().getInitSdkListener().initSdkFail(msg);
        ToastUtils.showToast(mContext, msg);
    }

    /*
    创建游戏充值订单接口回调
     */
    @Override
    public void createGameRechargeOrderSuccess(XXYRechargeOrTransferBean xxyRechargeOrTransferBean) {
        // Only type 1 opens a page, using the returned order code as the web page address with
        // isRecharge true. Other types do nothing.
        if (xxyRechargeOrTransferBean.getRechargeType() == 1) {
            Intent intent = new Intent(mContext, XXYWebActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("title", "游戏充值");
            intent.putExtra("url", xxyRechargeOrTransferBean.getOrderCode());
            intent.putExtra("isRecharge", true);
            mContext.startActivity(intent);
        }


    }

    @Override
    public void createGameRechargeOrderFail(String msg) {
        ToastUtils.showToast(mContext, msg);
    }

    /*
    上传角色信息接口回调
     */
    @Override
    public void uploadRoleSuccess(Object data) {
        // Passes the upload outcome straight to the update-role listener.
        XXYManagerListener.getInstance().getUpdateRoleListener().updateRoleSuccess();
    }

    @Override
    public void uploadRoleFail(String msg) {
        XXYManagerListener.getInstance().getUpdateRoleListener().updateRoleFail(msg);
        ToastUtils.showToast(mContext, msg);
    }


    /*
    切换服务器返回回调
     */
    @Override
    public void changeGameServiceSuccess(XXYInitSdkBean xxyInitSdkBean) {
        // The server's gid and sid replace the current ones before the change-service listener
        // receives them.
        AppConfig.setGid(String.valueOf(xxyInitSdkBean.getGid()));
        AppConfig.setSid(String.valueOf(xxyInitSdkBean.getSid()));
        XXYManagerListener.getInstance().getChangeGameServiceListener().ChangeGameServiceSuccess(AppConfig.getGid(), AppConfig.getSid());
    }

    @Override
    public void changeGameServiceFail(String msg) {
        XXYManagerListener.getInstance().getChangeGameServiceListener().ChangeGameServiceFail(msg);
        ToastUtils.showToast(mContext, msg);
    }

    /*
    上传设备数据回调
     */
    @Override
    public void uploadDeviceInfoSuccess(Object data) {
        // Device, network, behaviour and online-time uploads report only to the log, so failures
        // are invisible to the user.
        Log.d(TAG, "设备数据上传成功");
    }

    @Override
    public void uploadDeviceInfoFail(String msg) {
        Log.d(TAG, msg);
    }

    /*
    上传网络数据回调
     */
    @Override
    public void uploadNetInfoSuccess(Object data) {
        Log.d(TAG, "网络数据上传成功");
    }

    @Override
    public void uploadNetInfoFail(String msg) {
        Log.d(TAG, msg);
    }

    /*
    上传用户行为数据回调
     */
    @Override
    public void uploadUserBehaviorSuccess(Object data) {

        // Names the action from the most recent uploadUserBehavior call, which may not be the one
        // this reply belongs to.
        Log.d(TAG, "用户进入“" + currentFuncName + "”");
    }

    @Override
    public void uploadUserBehaviorFail(String msg) {
        Log.d(TAG, msg);
    }

    /*
    上传用户时长回调
     */
    @Override
    public void uploadUserOnlineTimeSuccess(Object data) {
        Log.d(TAG, "用户时长上传成功");
    }

    @Override
    public void uploadUserOnlineTimeFail(String msg) {
        Log.d(TAG, msg);
    }

    /*
    注销登录（退出登录）回调
     */
    @Override
    public void logoutLoginSuccess(Object data) {
        // The listener is notified before teardown, then the session is cleared in memory and in
        // preferences, as in deleteSucess.
        XXYManagerListener.getInstance().getExitLoginListener().exitLoginSuccess();
        ToastUtils.showToast(mContext, "退出登录成功");
        BaseAppManager.getInstance().clear();
        hideGameTool();
        AppConfig.setUid(null);
        AppConfig.setToken(null);
        AppConfig.setmUid(null);
        PreferenceUtil.putString(mContext, "xytoken", "");
        PreferenceUtil.putString(mContext, "xyuid", "");
        PreferenceUtil.putString(mContext, "xymuid", "");

        //退出登录成功再次进行登录
        if (AppParamConfig.PID != null && AppParamConfig.PID.length() > 0 && (AppConfig.getGid() != null && AppConfig.getGid().length() > 0)) {
            Login(AppParamConfig.PID,AppConfig.getGid());
        }
    }

    @Override
    public void logoutLoginFail(String msg) {
        XXYManagerListener.getInstance().getExitLoginListener().exitLoginFail(msg);
        ToastUtils.showToast(mContext, msg);
    }

    /*
    支付结果查询接口回调
     */
    @Override
    public void getPayResultSuccess(Object data) {
        // Only a toast; the order code and returned data are not passed on.
        ToastUtils.showToast(mContext, "支付成功");
    }

    @Override
    public void getPayResultFail(String msg) {
        ToastUtils.showToast(mContext, msg);
    }


    /*
    获取用户信息接口回调
     */
    @Override
    public void getUserInfoSuccess(XXYLoginBean xxyLoginBean) {
        // Copies the profile fields into AppConfig before the event is posted, so subscribers
        // handling event 3 read the updated values.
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
        // Event code 3 is posted on success and failure alike.
        EventBusUtils.sendEvent(new EventBusEvent<>(3));
    }

    @Override
    public void getUserInfoFail(String msg) {

        ToastUtils.showToast(mContext, msg);
        EventBusUtils.sendEvent(new EventBusEvent<>(3));
    }


    /*
    上线上报回调
     */
    @Override
    public void uploadOnLineSuccess(Object data) {
        Log.d(TAG, "上线上报成功");
    }

    @Override
    public void uploadOnLineFail(String msg) {
        // Failure is shown as a toast, while the other upload failures are only logged.
        ToastUtils.showToast(mContext, msg);
    }
}
