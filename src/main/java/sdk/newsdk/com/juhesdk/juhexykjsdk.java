/*
 * Routes a game's SDK calls to the PolyGameSdk singleton and, when configured, puts a two-panel
 * privacy consent dialog in front of initialization. getInstance keeps the caller's context in a
 * static field that every resource lookup, preference read and activity launch uses, so it must be
 * called first. privateauthorization and init decide from a manifest metadata flag, a stored
 * "agreement" preference and an asset JSON file whether to show the dialog; agreeing stores "1"
 * and forwards the call. The other public methods set the shared listener and forward. Pay reuses
 * server and level data cached by the latest creatRole or upRole call.
 */
package sdk.newsdk.com.juhesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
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

import com.talvedor.sdk.ui.XXYWebActivity;
import com.talvedor.sdk.utils.FileUtils;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.widget.CustomDialog;

import org.json.JSONException;
import org.json.JSONObject;
import org.talvedor.sdk.base.model.InitModel;
import org.talvedor.sdk.base.model.PayModel;
import org.talvedor.sdk.base.model.RoleModel;
import org.talvedor.sdk.base.util.MetaDataUtil;
import org.talvedor.sdk.base.util.PreferenceUtil;
import org.talvedor.sdk.poly.PolyGameSdk;

import sdk.newsdk.com.juhesdk.model.JuheCreatRoleModel;
import sdk.newsdk.com.juhesdk.model.JuheIninModel;
import sdk.newsdk.com.juhesdk.model.JuhePayModel;

public class juhexykjsdk {
    private static final String TAG = juhexykjsdk.class.getSimpleName();
    /**
     * Shared by every method here, including the static id lookups. It is overwritten on each
     * getInstance call, so the context passed last is the one used.
     */
    private static Context cxt = null;
    private static juhexykjsdk singleton = null;
    /**
     * Set only by privateauthorization and init, which cast cxt to Activity. Login, pay-page and
     * lifecycle calls pass this value on, so it stays null until one of those two has run.
     */
    private Activity mActivity;
    /**
     * 隐私协议
     */
    private static String PRIVACY_POLICY_TITLE="《APP隐私协议》";
    private static String USER_AGREEMENT_TITLE="《APP用户协议》";
    private static String SHARE_LIST_TITLE="《第三方信息共享清单》";
    private static String PERMISSION_RULES_TITLE="《应用权限使用规则》";
    /**
     * setTextview links the four titles inside this text by searching for them with indexOf. Each
     * title must therefore appear in it exactly as the constants spell it.
     */
    private static String TEXT="在你使用本app功能时，我们将收集您的设备信息、操作日志以及浏览记录等信息。\n" +
            "            在您使用本APP其中的游戏下载、分享、评论、收藏、一键登录、设备识别服务（例如IMSI、IMEI、MAC以及设备序列号）时，我们需要获取您设备的相册权限、设备存储权限、电话权限、相机权限等。\n" +
            "            您可以在相关页面访问、修改、删除您的个人信息活管理您的授权，若删除或修改权限可能会降低您的产品体验感。\n" +
            "            您可以通过阅读完整的"+PRIVACY_POLICY_TITLE+"、"+USER_AGREEMENT_TITLE+"、"+SHARE_LIST_TITLE+"、"+PERMISSION_RULES_TITLE+"来了解详细信息。";
    /**
     * setTextview2 places its links in this text at fixed character offsets rather than by
     * searching.
     */
    private static String TEXT2="您需要同意用户协议和隐私政策后才能使用APP。 \n" +
            "若您不同意，我们将无法为您提供后续服务。 \n" +
            "您可以通过阅读完整的"+PRIVACY_POLICY_TITLE+"、"+USER_AGREEMENT_TITLE+"、"+SHARE_LIST_TITLE+"、"+PERMISSION_RULES_TITLE+"来了解详细信息。";
    /**
     * Creates the single instance on first use but replaces cxt on every call. The context should
     * be an Activity, because later methods cast it to one.
     */
    public static juhexykjsdk getInstance(Context context){
        cxt = context;
        if(singleton == null){
            singleton = new juhexykjsdk();
        }
        return singleton;
    }
    /**
     * The dialog is shown only if three things hold: the metadata flag equals 1, the stored
     * "agreement" is not "1", and initAssets returns true. In every other case
     * PolyGameSdk.privateauthorization is called at once. When the dialog is shown, the forward
     * call waits for an agree button.
     */
    public  void privateauthorization(final JuheXinyouListener mListener){
         // Throws ClassCastException if getInstance was last given a non-Activity context.
         mActivity = (Activity) cxt;
        int showPrivateFlag=MetaDataUtil.getisShowPrvId(cxt);
        if(showPrivateFlag==1) {
            String agreement = PreferenceUtil.getString(cxt, "agreement", "");
            if ("1".equals(agreement)) {
                PolyGameSdk.getInstance().privateauthorization(mActivity, mListener);
            } else {
                Boolean isShowPrivate = initAssets();
                if (isShowPrivate) {
                    showCaptainCarTimeAlertDialog(cxt, mListener);
                } else {
                    PolyGameSdk.getInstance().privateauthorization(mActivity, mListener);
                }
            }
        }else {
            PolyGameSdk.getInstance().privateauthorization(mActivity, mListener);
        }
    }
    /**
     * With isShowPrivate true, this follows the same decision as the single-argument overload.
     * With false, it only records consent as "1" and makes no PolyGameSdk call at all. The stored
     * value means later calls of either overload skip the dialog.
     */
    public  void privateauthorization(final JuheXinyouListener mListener, boolean isShowPrivate){
        mActivity = (Activity) cxt;
        if(isShowPrivate){
            int showPrivateFlag=MetaDataUtil.getisShowPrvId(cxt);
            if(showPrivateFlag==1) {
                String agreement = PreferenceUtil.getString(cxt, "agreement", "");
                if ("1".equals(agreement)) {
                    PolyGameSdk.getInstance().privateauthorization(mActivity, mListener);
                } else {
                    Boolean isShowPrivateByAssets = initAssets();
                    if (isShowPrivateByAssets) {
                        showCaptainCarTimeAlertDialog(cxt, mListener);
                    } else {
                        PolyGameSdk.getInstance().privateauthorization(mActivity, mListener);
                    }
                }
            }else {
                PolyGameSdk.getInstance().privateauthorization(mActivity, mListener);
            }
        }else {
            // Writing "1" here has the same effect as pressing agree: every later consent check
            // sees it and goes straight to PolyGameSdk.
            PreferenceUtil.putString(cxt, "agreement", "1");
        }

    }
    /**
     * Uses the same consent decision as privateauthorization, but the forwarded call is
     * PolyGameSdk.init with the converted model. If the dialog is shown, init runs only after the
     * user agrees.
     */
    public void init(JuheIninModel juheIninModel, final JuheXinyouListener mListener) {
         mActivity = (Activity) cxt;
        InitModel initModel = null;
        // A null argument is not rejected; a null InitModel is passed on to PolyGameSdk.init as
        // is.
        if (juheIninModel != null) {
            initModel = new InitModel();
            initModel.xy_pid = juheIninModel.getXy_pid();
            initModel.xy_gid = juheIninModel.getXy_gid();
        }
        int showPrivateFlag = MetaDataUtil.getisShowPrvId(cxt);
        if (showPrivateFlag == 1) {
            String agreement = PreferenceUtil.getString(cxt, "agreement", "");
            if ("1".equals(agreement)) {
                PolyGameSdk.getInstance().init(mActivity, initModel, mListener);
            } else {
                Boolean isShowPrivate = initAssets();
                if (isShowPrivate) {
                    showCaptainCarTimeAlertDialog(cxt, initModel, mListener);
                } else {
                    PolyGameSdk.getInstance().init(mActivity, initModel, mListener);
                }
            }
        }else {
            PolyGameSdk.getInstance().init(mActivity, initModel, mListener);
        }
    }

    /**
     * Returns true unless the asset file holds a JSON object whose "isShowPrivate" value reads
     * exactly "false". For example, {"isShowPrivate":"false"} gives false. An empty or missing
     * file, unparsable JSON, a missing key, or a value such as "no" all leave the default of true.
     */
    private Boolean initAssets() {
        Boolean isShowPrivate = true;
        String privateConfig = FileUtils.redAssetFile(cxt, "xxy_private.txt");
        if (!MyUtil.isEmpty(privateConfig)) {
            String prvId = "";
            JSONObject jObject = null;
            try {
                jObject = new JSONObject(privateConfig);
                // A missing key throws JSONException. The exception is caught below, so prvId
                // stays "" and the default result of true is kept.
                prvId = jObject.getString("isShowPrivate");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Only the two exact strings are parsed. Any other value is ignored rather than turned
            // into false by parseBoolean.
            if ("false".equals(prvId) || "true".equals(prvId)) {
                try {
                    isShowPrivate = Boolean.parseBoolean(prvId);
                } catch (Exception e) {

                }
            }
        }
        return isShowPrivate;
    }

    /**
     * Assigned by each showCaptainCarTimeAlertDialog call and then read by setTextview and
     * setTextview2. Those two methods must run after the assignment, or they dereference null.
     */
    private TextView textview, textview2;

    /**
     * Shows a dialog that cannot be cancelled and has two panels. The first offers agree and
     * not-agree. Not-agree swaps to the second panel, which offers agree and exit. Both agree
     * buttons store consent and then call PolyGameSdk.privateauthorization, so the listener is
     * only reached through that call.
     */
    public void showCaptainCarTimeAlertDialog(final Context context, final JuheXinyouListener mListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, getStyleId("XXYSdk_BottomDialog"));
        View contentView = View.inflate(context, getLayoutId("xxy_activity_dialog"), null);
        builder.setView(contentView);
        builder.setCancelable(false);//点击屏幕和按返回键都不能将它取消
        final AlertDialog dialogTime = builder.create();
        dialogTime.setInverseBackgroundForced(true);
        dialogTime.show();
        final LinearLayout xxylinedialog = (LinearLayout) contentView.findViewById(getViewId("xxy_line_dialog"));
        final LinearLayout xxylinedialog2 = (LinearLayout) contentView.findViewById(getViewId("xxy_line_dialog2"));
        final Button bottomConfirm = (Button) contentView.findViewById(getViewId("xxy_bottom_confirm"));//同意
        final Button bottomConfirm2 = (Button) contentView.findViewById(getViewId("xxy_bottom_confirm2"));//同意
        final Button bottomCancel = (Button) contentView.findViewById(getViewId("xxy_bottom_cancel"));//暂不同意
        final Button bottomCancel2 = (Button) contentView.findViewById(getViewId("xxy_bottom_cancel2"));//退出游戏
        textview = (TextView) contentView.findViewById(getViewId("xxy_tv_mess"));
        textview2 = (TextView) contentView.findViewById(getViewId("xxy_tv_mess2"));
        // Must follow the two findViewById assignments just above, because both setters write into
        // these fields.
        setTextview();
        setTextview2();
        // Not-agree does not close the dialog. It only hides the first panel and shows the second,
        // so the user still has to agree or exit.
        bottomCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xxylinedialog.setVisibility(View.GONE);
                xxylinedialog2.setVisibility(View.VISIBLE);
            }
        });
        // Storing "1" before forwarding makes any later consent check skip the dialog. Dismissing
        // afterwards closes the only way back to these buttons.
        bottomConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceUtil.putString(context, "agreement", "1");
                PolyGameSdk.getInstance().privateauthorization(mActivity, mListener);
                dialogTime.dismiss();
            }
        });
        // Opens a confirmation dialog on top of this one. If it is cancelled, this dialog stays
        // open on the second panel.
        bottomCancel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitGame();//退出游戏

            }
        });
        bottomConfirm2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceUtil.putString(cxt, "agreement", "1");
                PolyGameSdk.getInstance().privateauthorization(mActivity, mListener);//隐私协议
                dialogTime.dismiss();
            }
        });
        dialogTime.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    /**
     * Same two-panel flow as the listener-only overload. Here both agree buttons run
     * PolyGameSdk.init with the model that init prepared, instead of privateauthorization.
     */
    public void showCaptainCarTimeAlertDialog(final Context context, final InitModel initModel, final JuheXinyouListener mListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, getStyleId("XXYSdk_BottomDialog"));
        View contentView = View.inflate(context, getLayoutId("xxy_activity_dialog"), null);
        builder.setView(contentView);
        builder.setCancelable(false);//点击屏幕和按返回键都不能将它取消
        final AlertDialog dialogTime = builder.create();
        dialogTime.setInverseBackgroundForced(true);
        dialogTime.show();
        final LinearLayout xxylinedialog = (LinearLayout) contentView.findViewById(getViewId("xxy_line_dialog"));
        final LinearLayout xxylinedialog2 = (LinearLayout) contentView.findViewById(getViewId("xxy_line_dialog2"));
        final Button bottomConfirm = (Button) contentView.findViewById(getViewId("xxy_bottom_confirm"));//同意
        final Button bottomConfirm2 = (Button) contentView.findViewById(getViewId("xxy_bottom_confirm2"));//同意
        final Button bottomCancel = (Button) contentView.findViewById(getViewId("xxy_bottom_cancel"));//暂不同意
        final Button bottomCancel2 = (Button) contentView.findViewById(getViewId("xxy_bottom_cancel2"));//退出游戏
        textview = (TextView) contentView.findViewById(getViewId("xxy_tv_mess"));
        textview2 = (TextView) contentView.findViewById(getViewId("xxy_tv_mess2"));
        setTextview();
        setTextview2();
        bottomCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xxylinedialog.setVisibility(View.GONE);
                xxylinedialog2.setVisibility(View.VISIBLE);
            }
        });
        bottomConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceUtil.putString(context, "agreement", "1");
                // initModel is captured from the caller, so it may be null if init received a null
                // JuheIninModel.
                PolyGameSdk.getInstance().init(mActivity, initModel, mListener);
                dialogTime.dismiss();
            }
        });
        bottomCancel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                exitGame();//退出游戏

            }
        });
        bottomConfirm2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceUtil.putString(cxt, "agreement", "1");
                PolyGameSdk.getInstance().init(mActivity, initModel, mListener);
                dialogTime.dismiss();
            }
        });
        dialogTime.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    /**
     * Looks up a style resource by name in the package of the stored context. A missing name
     * yields 0: the stack trace is printed but 0 is still returned, so callers get an unusable id
     * instead of an exception.
     */
    public static int getStyleId(String name) {
        int idNumber = cxt.getApplicationContext().getResources()
                .getIdentifier(name, "style", cxt.getPackageName());
        if (idNumber == 0) {
            try {
                throw new Exception("can not find resources id");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return idNumber;
    }

    /**
     * Same name-to-id lookup as getStyleId, for layout resources. It also returns 0 when the name
     * is not found.
     */
    public static int getLayoutId(String name) {
        int idNumber = cxt.getApplicationContext().getResources()
                .getIdentifier(name, "layout", cxt.getPackageName());
        if (idNumber == 0) {
            try {
                throw new Exception("can not find resources id");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return idNumber;
    }

    /**
     * Same lookup for view ids. A result of 0 makes the findViewById calls that use it return
     * null.
     */
    public static int getViewId(String name) {
        int idNumber = cxt.getApplicationContext().getResources()
                .getIdentifier(name, "id", cxt.getPackageName());
        if (idNumber == 0) {
            try {
                throw new Exception("can not find resources id");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return idNumber;
    }
    /**
     * Shows a centred confirmation dialog that cannot be cancelled by back or outside touch.
     * Cancel only closes this confirmation.
     */
    public void exitGame() {
        final CustomDialog customDialog = new CustomDialog(cxt, getLayoutId("xxy_dialog_exit_game"));
        customDialog.show();
        customDialog.setGravity(Gravity.CENTER);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setCancelable(false);
        customDialog.findViewById(getViewId("xxy_dialog_exit_game_cancel")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        });
        customDialog.findViewById(getViewId("xxy_dialog_exit_game_sure")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
                // Ends the app's own process directly. No dismissal of the consent dialog or
                // callback to the listener happens first.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });

    }
    /**
     * Builds the first panel's text. Each agreement title becomes a clickable span in the colour
     * #FB7E1F with no underline, and a tap opens XXYWebActivity with a bundled asset page.
     */
    public void setTextview() {
        SpannableStringBuilder builder=new SpannableStringBuilder(TEXT);
        RelativeSizeSpan sizeSpan=new RelativeSizeSpan(1.0f);
        builder.setSpan(sizeSpan,233,TEXT.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan=new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Toast.makeText(cxt,"你点击了博客地址",Toast.LENGTH_SHORT).show();
            }
        };
        StrikethroughSpan strikethroughSpan=new StrikethroughSpan();
        UnderlineSpan underlineSpan=new UnderlineSpan();
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // isCheckToken false is passed to the web activity along with a title and an asset
                // file URL.
                Bundle bundle=new Bundle();
                bundle.putString("title","APP隐私政策");
                bundle.putString("url","file:///android_asset/web/privacy_policy.html");
                bundle.putBoolean("isCheckToken",false);
                readyGo(XXYWebActivity.class,bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#FB7E1F"));
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickableSpan2 =new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle=new Bundle();
                bundle.putString("title","APP用户协议");
                bundle.putString("url","file:///android_asset/web/user_agreement.html");
                bundle.putBoolean("isCheckToken",false);
                readyGo(XXYWebActivity.class,bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#FB7E1F"));
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickableSpan3 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle=new Bundle();
                bundle.putString("title","第三方信息共享清单");
                bundle.putString("url","file:///android_asset/web/share_listing.html");
                bundle.putBoolean("isCheckToken",false);
                readyGo(XXYWebActivity.class,bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#FB7E1F"));
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickableSpan4 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle=new Bundle();
                bundle.putString("title","应用权限使用规则");
                bundle.putString("url","file:///android_asset/web/access_rules.html");
                bundle.putBoolean("isCheckToken",false);
                readyGo(XXYWebActivity.class,bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#FB7E1F"));
                ds.setUnderlineText(false);
            }
        };
        // link spans follow the positions of the agreement titles inside TEXT
        int start1 = TEXT.indexOf(PRIVACY_POLICY_TITLE);
        int start2 = TEXT.indexOf(USER_AGREEMENT_TITLE);
        int start3 = TEXT.indexOf(SHARE_LIST_TITLE);
        int start4 = TEXT.indexOf(PERMISSION_RULES_TITLE);
        // If a title were missing from TEXT, indexOf would return -1 and setSpan would throw when
        // the dialog is built.
        builder.setSpan(clickableSpan1,start1,start1+PRIVACY_POLICY_TITLE.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(clickableSpan2,start2,start2+USER_AGREEMENT_TITLE.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(clickableSpan3,start3,start3+SHARE_LIST_TITLE.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(clickableSpan4,start4,start4+PERMISSION_RULES_TITLE.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // ClickableSpan taps are only delivered when the TextView uses LinkMovementMethod.
        textview.setMovementMethod(LinkMovementMethod.getInstance());
        textview.setText(builder);
        // Sets the tap highlight on the links to white.
        textview.setHighlightColor(Color.parseColor("#ffffff"));
    }

    /**
     * Builds the second panel's text with the same four links as setTextview, but over TEXT2 and
     * at literal offsets instead of indexOf results.
     */
    public void setTextview2() {
        SpannableStringBuilder builder=new SpannableStringBuilder(TEXT2);
        StrikethroughSpan strikethroughSpan=new StrikethroughSpan();
        UnderlineSpan underlineSpan=new UnderlineSpan();
        ClickableSpan clickableSpan1 =new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle=new Bundle();
                bundle.putString("title","APP隐私政策");
                bundle.putString("url","file:///android_asset/web/privacy_policy.html");
                bundle.putBoolean("isCheckToken",false);
                readyGo(XXYWebActivity.class,bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#FB7E1F"));
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickableSpan2 =new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle=new Bundle();
                bundle.putString("title","APP用户协议");
                bundle.putString("url","file:///android_asset/web/user_agreement.html");
                bundle.putBoolean("isCheckToken",false);
                readyGo(XXYWebActivity.class,bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#FB7E1F"));
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickableSpan3 =new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle=new Bundle();
                bundle.putString("title","第三方信息共享清单");
                bundle.putString("url","file:///android_asset/web/share_listing.html");
                bundle.putBoolean("isCheckToken",false);
                readyGo(XXYWebActivity.class,bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#FB7E1F"));
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickableSpan4 =new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle=new Bundle();
                bundle.putString("title","应用权限使用规则");
                bundle.putString("url","file:///android_asset/web/access_rules.html");
                bundle.putBoolean("isCheckToken",false);
                readyGo(XXYWebActivity.class,bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#FB7E1F"));
                ds.setUnderlineText(false);
            }
        };
        // These offsets must match the title positions in TEXT2. Editing TEXT2 or any title constant
        // shifts them, and offsets past the end throw.
        builder.setSpan(clickableSpan1,57,66,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(clickableSpan2,67,76,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(clickableSpan3,77,88,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(clickableSpan4,89,99,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Same movement method and highlight as the first panel, so the links in this text also
        // respond to taps.
        textview2.setMovementMethod(LinkMovementMethod.getInstance());
        textview2.setText(builder);
        textview2.setHighlightColor(Color.parseColor("#ffffff"));
    }

    /**
     * Starts the given activity with the optional extras. A null bundle just means no extras.
     */
    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(cxt, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Required because cxt is not guaranteed to be an Activity. Starting an activity from a
        // non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        cxt.startActivity(intent);
    }

    /**
     * Replaces the listener held on the PolyGameSdk instance before logging in. Every forwarding
     * method below does this, so the listener passed last is the one stored there.
     */
    public void login(JuheXinyouListener mListener) {
        PolyGameSdk.getInstance().gamePolyListener = mListener;
        PolyGameSdk.getInstance().login(mActivity);
    }
    /**
     * 切换账号
     */
    public void cutLogin(JuheXinyouListener mListener) {
        // Same pattern as login, but calls reLogin to switch accounts.
        PolyGameSdk.getInstance().gamePolyListener = mListener;
        PolyGameSdk.getInstance().reLogin(mActivity);
    }

    /**
     * Converts the order to PayModel and forwards it. The money string is converted to an amount
     * in cents. Server name and id, role level and role coin count come from the role cached by
     * the most recent creatRole or upRole. If neither has been called, those fields are not set
     * here.
     */
    public void Pay(JuhePayModel juhePayModel, JuheXinyouListener mListener) {
        PolyGameSdk.getInstance().gamePolyListener = mListener;
        PayModel payModel = new PayModel();
        payModel.uid = juhePayModel.getUid();  //用户User ID
        payModel.orderId = juhePayModel.getOther(); //@return cp订单号
        String money = juhePayModel.getMoney();
        // A decimal string is scaled and rounded. For example, "6.5" gives 650 and "0.015" gives
        // Math.round(1.5) = 2. A string without a dot is parsed as an integer, so "6" gives 600. A
        // non-numeric string throws NumberFormatException, and a null money throws
        // NullPointerException at contains.
        if (money.contains(".")){
            payModel.amount = (int) Math.round(Double.parseDouble(money)*100); //@param amount 金额,单位为分,1块钱=100分

        }else {
            payModel.amount = (Integer.parseInt(money)*100); //@param amount 金额,单位为分,1块钱=100分

        }
        // The rate is always sent as -1; no ratio is computed here.
        payModel.rate = -1; //@param rate 充值比例
        // mRoleModel stays null until filterRole has run once.
        if (mRoleModel!=null)
        {
            payModel.serverId = mRoleModel.serverId; //@param serverId 区服ID
            payModel.serverName = mRoleModel.serverName; //@param serverName 区服名称
        }

        payModel.productId = juhePayModel.getGoodid(); //@param productId 要购买的产品ID
        payModel.productName = juhePayModel.getGoodname(); //@param productName 要购买的产品名称
        payModel.productDes = ""; //@return 充值说明
        payModel.roleId = juhePayModel.getRoleid(); //@param roleId 游戏内角色ID
        payModel.roleName = juhePayModel.getRolename(); //@param roleName 游戏内角色名称
        if (mRoleModel!=null)
        {
            payModel.roleLevel = mRoleModel.roleLevel; //@param roleLevel 角色等级
            payModel.roleLastMoney = mRoleModel.roleLastMoney; //@param roleLastMoney 角色当前游戏币数量
        }
        payModel.callbackURL = ""; //@param callbackURL 支付成功后回调游戏服务器的URL(此参数可以为空)
        payModel.extra = ""; //@param extra cp自定义扩展信息
        payModel.curCode =juhePayModel.getCurcode(); //@param curCode 充值币种
        PolyGameSdk.getInstance().pay(payModel);
    }
    /**
     * Holds the latest role from filterRole. Pay reads it, so the order of role reports and
     * payments decides which server and level a payment carries.
     */
    private RoleModel mRoleModel;
    /**
     * Copies the game's role data into RoleModel and caches the result in mRoleModel. Several
     * fields are fixed here: vipLevel and roleLastMoney are "0", professionId is "0", and all
     * party, fort and pet fields are "". Pay therefore always reports a coin count of "0".
     */
    private RoleModel filterRole(JuheCreatRoleModel creatRoleModel) {
        RoleModel roleModel = new RoleModel();
        roleModel.uid = creatRoleModel.getUid();
        roleModel.serverId = creatRoleModel.getSid();
        roleModel.serverName = creatRoleModel.getSname();
        roleModel.vipLevel = "0";
        roleModel.roleId = creatRoleModel.getRoleid();
        roleModel.roleName = creatRoleModel.getRolename();
        // The level is turned into text with String.valueOf, so a level of 12 is sent as "12".
        roleModel.roleLevel = String.valueOf(creatRoleModel.getLevel());
        roleModel.roleData = creatRoleModel.getRoleData();
        roleModel.roleCreateTime = creatRoleModel.getCreateTime();
        roleModel.roleLastMoney = "0";

        roleModel.conversion = creatRoleModel.getConversion();//成就
        // Empty or null values are normalised so that the SDK receives "" for achievement and
        // profession and "0" for fighting power.
        if (TextUtils.isEmpty(roleModel.conversion)){
            roleModel.conversion = "";
        }
        roleModel.fighting = creatRoleModel.getFighting();//战力
        if (TextUtils.isEmpty(roleModel.fighting)){
            roleModel.fighting = "0";
        }
        roleModel.experience = creatRoleModel.getExperience();//经验
        roleModel.gender = creatRoleModel.getSex();       //性别
        roleModel.coins = creatRoleModel.getCoins();    //金币
        roleModel.professionId = "0";
        roleModel.profession = creatRoleModel.getProfessional();  //职业
        if (TextUtils.isEmpty(roleModel.profession)){
            roleModel.profession = "";
        }
        roleModel.partyId = "";
        roleModel.partyName = "";
        roleModel.partyLevel = "";
        roleModel.partyRoleId = "";
        roleModel.partyRoleName = "";
        roleModel.fortLevel = "";
        roleModel.petLevel = "";

        mRoleModel = roleModel;
        return roleModel;
    }

    public void creatRole(JuheCreatRoleModel creatRoleModel, JuheXinyouListener mListener) {
        // Calls toString on the argument, so a null model throws here before anything is
        // forwarded.
        Log.d(TAG, "creatRole ---> " + creatRoleModel.toString());
        PolyGameSdk.getInstance().gamePolyListener = mListener;
        RoleModel roleModel = filterRole(creatRoleModel);
        PolyGameSdk.getInstance().roleCreate(roleModel);
    }

    /**
     * Same conversion and caching as creatRole, reported as a role upgrade. It also refreshes the
     * data Pay uses.
     */
    public void upRole(JuheCreatRoleModel creatRoleModel, JuheXinyouListener mListener) {
        Log.d(TAG, "upRole ---> " + creatRoleModel.toString());
        PolyGameSdk.getInstance().gamePolyListener = mListener;
        RoleModel roleModel = filterRole(creatRoleModel);
        PolyGameSdk.getInstance().roleUpgrade(roleModel);
    }

    /**
     * 打开实名认证界面查询实名结果
     */
    public void realname(JuheXinyouListener mListener) {
        // The real-name page opens on mActivity, which is null until init or privateauthorization
        // has run.
        PolyGameSdk.getInstance().gamePolyListener = mListener;
        PolyGameSdk.getInstance().openRealNamePage(mActivity);
    }

    /**
     * 注销
     */
    public void loginout(JuheXinyouListener mListener) {
        PolyGameSdk.getInstance().gamePolyListener = mListener;

        // Unlike the other account calls, logout needs no activity; only the listener is replaced
        // first.
        PolyGameSdk.getInstance().loginOut();
    }

    /**
     * 显示退出游戏界面
     */
    public void loginoutGame(JuheXinyouListener mListener) {
        // Asks PolyGameSdk to show its own exit view on mActivity; closing the game is left to
        // that view and the listener.
        PolyGameSdk.getInstance().gamePolyListener = mListener;
        PolyGameSdk.getInstance().showExitView(mActivity);
    }
    /**
     * Forwarded with no check of mActivity, unlike the lifecycle calls below.
     */
    public void showFlat(){
        PolyGameSdk.getInstance().showFlat();
    }
    public void hindFlat(){
        PolyGameSdk.getInstance().hindFlat();
    }
    public void juheonCreate() {
    }

    /**
     * Start, resume, pause, stop and restart are forwarded only after init or privateauthorization
     * has set mActivity. Lifecycle events before that point are dropped.
     */
    public void juheonStart() {
        if (mActivity!=null)
        PolyGameSdk.getInstance().onStart();
    }

    public void juheonResume() {
        if (mActivity!=null)
        PolyGameSdk.getInstance().onResume();
    }

    public void juheonPause() {
        if (mActivity!=null)
        PolyGameSdk.getInstance().onPause();
    }

    public void juheonStop() {
        if (mActivity!=null)
        PolyGameSdk.getInstance().onStop();
    }

    public void juheonRestart() {
        if (mActivity!=null)
        PolyGameSdk.getInstance().onRestart();
    }

    /**
     * Forwarded without the mActivity check, so destroy reaches PolyGameSdk even if the SDK was
     * never initialised here.
     */
    public void juheonDestroy() {
        PolyGameSdk.getInstance().onDestroy();
    }

    public void juheonNewIntent(Intent intent) {
        PolyGameSdk.getInstance().onNewIntent(intent);
    }

    /**
     * Does the same as juheonNewIntent, so either name forwards the intent.
     */
    public void onNewIntent(Intent intent) {
        PolyGameSdk.getInstance().onNewIntent(intent);
    }


    /**
     * Forwards all three values. The other activity-result overloads below have empty bodies and
     * forward nothing.
     */
    public void juheonActivityResult(int requestCode, int resultCode, Intent data) {
        PolyGameSdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void juheonActivityResult(Intent data) {
    }
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
    public void onActivityResult( Intent data) {
    }

    /**
     * Forwarded unconditionally, like the back-press call below.
     */
    public void juheonWindowFocusChanged(boolean hasFocus) {
        PolyGameSdk.getInstance().onWindowFocusChanged(hasFocus);

    }

    public void juheonBackPressed() {
        PolyGameSdk.getInstance().onBackPressed();
    }


}
