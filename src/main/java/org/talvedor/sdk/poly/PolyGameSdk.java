/*
 * Acts as a singleton bridge between a game, a channel layer (ChannelManager) and a backend
 * reached through ApiRequest. A list of ConfigBean entries holds server URL, pid and gid; the list
 * is read from the xxy_juhe_config.txt asset or built with a default in init. The index field
 * picks which entry initParamConfig copies into the working fields used by requests. Channel
 * results arrive at myPolyListener, which forwards most codes to the game's gamePolyListener
 * through onNotifyCallBack but sends login results through a backend login first. Application
 * callbacks and then init must run before login, role and pay calls, because several methods use
 * mChannelManager directly. Backend requests that return a non-success code are resent using the
 * entry at index or at 0.
 */
package org.talvedor.sdk.poly;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.talvedor.sdk.base.inter.PolyListener;
import org.talvedor.sdk.base.model.ConfigBean;
import org.talvedor.sdk.base.model.InitModel;
import org.talvedor.sdk.base.model.LoginBackModel;
import org.talvedor.sdk.base.model.PayModel;
import org.talvedor.sdk.base.model.RoleModel;
import org.talvedor.sdk.base.util.CallbackCode;
import org.talvedor.sdk.base.util.FileUtils;
import org.talvedor.sdk.base.util.Logger;
import org.talvedor.sdk.base.util.MyUtil;
import org.talvedor.sdk.base.util.PolyToast;
import org.talvedor.sdk.poly.http.ApiRequest;
import org.talvedor.sdk.poly.http.callback.IApiCallback;
import org.talvedor.sdk.poly.utils.AndroidUtils;

import sdk.newsdk.com.juhesdk.model.JuheLoginback;

public class PolyGameSdk {

    private static final String TAG = PolyGameSdk.class.getSimpleName();
    /**
     * Application context, set by attachBaseContext, onCreateApplication or, failing those, init;
     * used for toasts and for building ChannelManager.
     */
    private static Context cxt;
    private static PolyGameSdk mInstance = null;
    /**
     * Minimum gap in milliseconds between two accepted login calls.
     */
    private static final int CLICK_INTERVAL = 3000;
    /**
     * Static copies of url, pid and gid of the active config entry, rewritten by initConfig, init
     * and initParamConfig.
     */
    private static String URL_Base = "";
    private static String xy_pid = "";
    private static String xy_gid = "";

    private ChannelManager mChannelManager;
    private Activity mActivity;
    /**
     * Session values copied from configBeans[index] by initParamConfig; uid and uname are stamped
     * onto pay and role requests.
     */
    private String sid;
    private String uid;
    private String gsid;
    private String uname = null;
    /**
     * When non-empty, RoleApiCallback puts this value into the role model's uname before any retry
     * or channel forward.
     */
    public String p_uid = null;
    /**
     * Set when any role call passes its checks; pay refuses until then.
     */
    private boolean isRoleSend;
    /**
     * Starts false and is set true by initConfig, so login, reLogin and pay show the config error
     * toast until init has run.
     */
    private boolean isCanInit;
    /**
     * Position in configBeans of the active entry; initParamConfig, getCurrentConfig and retries
     * read it, so it must stay between 0 and size minus 1.
     */
    private int index;
    /**
     * Time of the last accepted login call, compared against CLICK_INTERVAL.
     */
    private long clickLoginTime = 0;
    private PolyListener myPolyListener;//主要是处理多域名让用户无感知切换
    public PolyListener gamePolyListener;//游戏给我们的回调

    /**
     * Server entries in file order; entry 0 is used for first requests and as a retry target.
     */
    private List<ConfigBean> configBeans = new ArrayList<>();

    public static PolyGameSdk getInstance() {
        if (mInstance == null) {
            mInstance = new PolyGameSdk();
        }
        return mInstance;
    }

    /**
     * Rebuilds configBeans from the asset file and installs myPolyListener; init calls it on every
     * run, so a second init discards entries added earlier.
     */
    private void initConfig() {
        isCanInit = true;
        String config = null;

        // Without the asset, config stays null and the list ends up empty, leaving init to add a
        // default entry.
        if (FileUtils.isFileExists(cxt, "xxy_juhe_config.txt")) {
            config = FileUtils.redAssetFile(cxt, "xxy_juhe_config.txt");
        }

        if (configBeans != null) {
            configBeans.clear();
        }

        if (!MyUtil.isEmpty(config)){
            try {
                JSONArray jsonArray = new JSONArray(config);
                // Each element must carry url, pid and gid as strings; getString throws on a
                // missing key, which ends the loop in the catch while entries parsed before it
                // stay in the list.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    String url = object.getString("url");
                    String pid = object.getString("pid");
                    String gid = object.getString("gid");

                    ConfigBean configBean = new ConfigBean();
                    configBean.setUrl(url);
                    configBean.setPid(pid);
                    configBean.setGid(gid);
                    configBeans.add(configBean);
                }
                if (configBeans.size() > 1){
                    Logger.e("存在多个分发地址");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e(TAG, "配置文件解析异常");
            }
        }

        // Entry 0 becomes the active address right away; index itself is not touched here.
        if (configBeans.size() > 0) {
            URL_Base = configBeans.get(0).getUrl();
            xy_pid = configBeans.get(0).getPid();
            xy_gid = configBeans.get(0).getGid();
        }

        // Routes channel results: most codes are logged and passed to the game unchanged, while
        // login codes are first checked by the backend.
        myPolyListener = new PolyListener() {
            @Override
            public void onSuccess(int code, Object msg) {
                if (code == CallbackCode.CallBack_LoginExitGame) {
                    Log.e(TAG, "退出游戏成功");
                    onNotifyCallBack(code, msg);
                }
                if (code == CallbackCode.CallBack_Start) {
                    Log.e(TAG, "初始化成功");
                    onNotifyCallBack(code, msg);
                }
                // A fresh channel login starts from the last entry: with three entries index
                // becomes 2, initParamConfig loads that entry, and doHttpLogin runs against it.
                if (code == CallbackCode.CallBack_Login) {
                    index = configBeans.size() - 1;
                    initParamConfig();
                    doHttpLogin(msg);
                }
                // A switched-account login goes to the backend with whatever index is already set.
                if (code == CallbackCode.CallBack_CutLogin) {
                    doHttpLogin(msg);
                }

                if (code == CallbackCode.CallBack_LoginExit){
                    Log.e(TAG, "注销登录成功");
                    onNotifyCallBack(CallbackCode.CallBack_LoginExit, msg);
                }

                if (code == CallbackCode.CallBack_CreatRole) {
                    Log.e(TAG, "创建角色成功");
                    onNotifyCallBack(code, msg);
                }
                if (code == CallbackCode.CallBack_Role) {
                    Log.e(TAG, "更新角色成功");
                    onNotifyCallBack(code, msg);
                }
                if (code == CallbackCode.CallBack_PaySuccess) {
                    Log.e(TAG, "支付成功");
                    onNotifyCallBack(code, msg);
                }
                if(code == CallbackCode.CallBack_LoginFail){
                    Log.e(TAG, "登录失败");
                    onNotifyCallBack(code, msg);
                }

                if(code == CallbackCode.CallBack_CreatRoleFail){
                    Log.e(TAG, "创建角色失败");
                    onNotifyCallBack(code, msg);
                }

                if(code == CallbackCode.CallBack_RoleFail){
                    Log.e(TAG, "更新角色失败");
                    onNotifyCallBack(code, msg);
                }

                if (code == CallbackCode.CallBack_PayExit){
                    Log.e(TAG, "退出支付");
                    onNotifyCallBack(code, msg);
                }

                // The game sees a payment failure from the channel as CallBack_PayExit, not
                // CallBack_PayFail.
                if (code == CallbackCode.CallBack_PayFail){
                    Log.e(TAG, "支付失败");
                    onNotifyCallBack(CallbackCode.CallBack_PayExit, msg);
                }

                if (code == CallbackCode.CallBack_LoginExitFail){
                    Log.e(TAG, "注销登录失败");
                    onNotifyCallBack(CallbackCode.CallBack_LoginExitFail, msg);
                }

                if (code == CallbackCode.CallBack_StartFail) {
                    Log.e(TAG, "初始化失败");
                    onNotifyCallBack(code, msg);
                }

                // Both real-name results are passed through under their own codes.
                if (code == CallbackCode.CallBack_Renzheng || code == CallbackCode.CallBack_RenzhengFail) {
                    onNotifyCallBack(code, msg);
                }
            }
        };
    }

    /**
     * Saves the base context and forwards to the channel; it stops before building ChannelManager
     * when the process name can't be found.
     */
    public void attachBaseContext(Application app, Context base) {
        cxt = base;
        if(processName == null){
            processName = AndroidUtils.getProcessName(base);
        }

        if(processName == null){
            return;
        }
        Logger.i("PolyGameSdk.attachBaseContext do something...");
        if(mChannelManager == null) mChannelManager = new ChannelManager(cxt);
        mChannelManager.attachBaseContext(app, base);
    }

    /**
     * Cached name of the current process, shared by attachBaseContext and onCreateApplication so
     * it is looked up once.
     */
    String processName = null;
    public void onCreateApplication(Application app) {
        if (app == null) {
            Logger.e("onCreateApplication application is null");
            return;
        }else {
            Logger.d("onCreateApplication application " + app.toString());
        }

        cxt = app.getApplicationContext();
        if(processName == null){
            processName = AndroidUtils.getProcessName(app);
        }

        // From Android 9, WebView data directories can't be shared between processes, so each
        // process whose name differs from the package name gets its own suffix; errors here are
        // only logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try{
                if (!app.getPackageName().equals(processName)) {
                    //非主进程使用独立的webview数据目录
                    Log.d("xxysdk", "android p 设置webview 不同的目录");
                    WebView.setDataDirectorySuffix(processName);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        // Only the main process sets up the channel; other processes stop after the WebView step.
        if(processName == null || !processName.equals(app.getPackageName())){
            return;
        }else {
            Logger.i("PolyGameSdk.initApplication do something...");
            if(mChannelManager == null) mChannelManager = new ChannelManager(cxt);
            mChannelManager.onCreateApplication(app);
        }
    }

    /**
     * Memory and configuration callbacks build ChannelManager on demand from cxt before
     * forwarding, so they work even if init hasn't run.
     */
    public void onLowMemory() {
        Logger.i("PolyGameSdk.onLowMemory do something...");
        if(mChannelManager == null) mChannelManager = new ChannelManager(cxt);
        mChannelManager.onLowMemory();
    }

    public void onTrimMemory(int level) {
        Logger.i("PolyGameSdk.onTrimMemory do something...");
        if(mChannelManager == null) mChannelManager = new ChannelManager(cxt);
        mChannelManager.onTrimMemory(level);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Logger.i("PolyGameSdk.onConfigurationChanged do something...");
        if(mChannelManager == null) mChannelManager = new ChannelManager(cxt);
        mChannelManager.onConfigurationChanged(newConfig);
    }

    /**
     * Single exit to the game listener; does nothing when the game hasn't registered one. A null
     * msg is replaced with the code as text, so code 7 with null arrives as "7".
     */
    private void onNotifyCallBack(int code, Object msg){
        if(gamePolyListener != null){
            if(msg != null) {
                Logger.d("onNotifyCallBack to game code=" + code + ", obj=" + msg.toString());
            }else{
                msg = ""+code;
                Logger.d("onNotifyCallBack to game code=" + code + ", obj=null after set obj=" + msg);
            }
            gamePolyListener.onSuccess(code, msg);
        }
    }

    /**
     * desc 隐私授权，需要活动页
     */
    public void privateauthorization(Activity activity, PolyListener polyListener){
        // Passes the game's own listener straight to the channel, so these results skip
        // myPolyListener.
        if(mChannelManager == null) mChannelManager = new ChannelManager(cxt);
        mChannelManager.privateauthorization(activity, polyListener);
    }

    /**
     * @param activity
     * @param model
     * @param polyListener
     * 初始化 - 传过来的是集合，需要走第一个
     */
    public void init(Activity activity, InitModel model, PolyListener polyListener) {
        // Sets up config, then asks the backend to load init data; once it answers 0, the channel
        // starts with myPolyListener, so channel results come back through the router.
        Logger.d("PolyGameSdk.init do something...");

        // Covers games that skip the Application callbacks.
        if (cxt == null) {
            cxt = activity.getApplicationContext();
        }
        mActivity = activity;
        initConfig();
        if (!isCanInit) {
            PolyToast.showToast(cxt, "配置文件异常，请联系客服!");
            return;
        }

        // With no usable asset entries, a single default entry is built from the built-in URL and
        // the pid and gid in model.
        if (configBeans.size() == 0) {
            ConfigBean bean = new ConfigBean();
            bean.setUrl("http://distribution.example");
            bean.setPid(model.xy_pid);
            bean.setGid(model.xy_gid);
            configBeans.add(bean);
        }
        if(mChannelManager == null) {
            mChannelManager = new ChannelManager(cxt);
        }
        this.gamePolyListener = polyListener;

        //针对单一域名且pid为空时，用初始化参数覆盖
        if (model != null && configBeans.size() == 1 && "".equals(configBeans.get(0).getPid())){
            configBeans.get(0).setPid(model.xy_pid);
            configBeans.get(0).setGid(model.xy_gid);
        }

        // Publishes entry 0 again, now including any pid and gid taken from model.
        if (configBeans.size() > 0) {
            URL_Base = configBeans.get(0).getUrl();
            xy_pid = configBeans.get(0).getPid();
            xy_gid = configBeans.get(0).getGid();
        }

        ApiRequest.initUrl(configBeans.get(0));
        // On a non-zero code the callback passes itself back, so the load repeats against
        // configBeans[index] until a 0 arrives or the request fails.
        ApiRequest.initLoad(activity, new IApiCallback() {
            @Override
            public void onSuccess(int code, Object msg) {
                if (code == 0) {
                    initParamConfig();
                    InitModel model = new InitModel();
                    model.xy_pid = xy_pid;
                    model.xy_gid = xy_gid;
                    // initMaps is filled only when the backend result is a LinkedHashMap;
                    // otherwise the channel gets an InitModel with just pid and gid.
                    if(msg != null && msg instanceof LinkedHashMap)
                        model.initMaps = (LinkedHashMap<String,String>)msg;
                    mChannelManager.init(activity, model, PolyGameSdk.this.myPolyListener);
                } else {
                    initParamConfig();
                    ApiRequest.initUrl(configBeans.get(index));
                    ApiRequest.initLoad(activity, this);
                }
            }

            @Override
            public void onFailed(String msg) {
                // A failed load reaches the game directly as CallBack_StartFail.
                onNotifyCallBack(CallbackCode.CallBack_StartFail, msg);
            }
        });
    }

    /**
     * 登录调用
     *
     * @param activity
     */
    public void login(Activity activity) {
        // Starts channel login; the result returns through myPolyListener as CallBack_Login and
        // then goes to doHttpLogin.
        Logger.d("polysdk login...");
        if (!isCanInit) {
            PolyToast.showToast(cxt, "配置文件异常，请联系客服!");
            return;
        }
        // A call at 10000 ms followed by one at 12000 ms is dropped because 2000 < 3000.
        // clickLoginTime moves only on accepted calls, so the next call from 13000 ms on goes
        // through.
        if (System.currentTimeMillis() - clickLoginTime < CLICK_INTERVAL) {
            Logger.e("调用登录间隔太快");
            return;
        } else {
            clickLoginTime = System.currentTimeMillis();
        }
        if(mChannelManager == null) mChannelManager = new ChannelManager(cxt);
        mChannelManager.login(activity);
    }

    /**
     * Sends the channel's login data to the backend. On code 1 the game gets a JuheLoginback with
     * uid, token and uname from the LoginBackModel; on other codes ApiRequest is pointed at entry
     * 0 and the same data is resent.
     */
    private void doHttpLogin(final Object loginData) {
        ApiRequest.httpLogin(mActivity, loginData, new IApiCallback() {
            @Override
            public void onSuccess(int code, Object msg) {
                // Reloads the active entry and gives configBeans[index]'s uid to the channel
                // before the code is checked, so this runs on retry passes too.
                initParamConfig();
                mChannelManager.setUserId(getCurrentConfig().uid);
                if (code == 1) {
                    Log.e(TAG, "登录成功");
                    LoginBackModel model = (LoginBackModel) msg;
                    JuheLoginback juheLoginback = new JuheLoginback();
                    juheLoginback.setUid(model.uid);
                    juheLoginback.setToken(model.token);
                    juheLoginback.setUname(model.uname);
                    onNotifyCallBack(CallbackCode.CallBack_Login, juheLoginback);
                } else {
                    ApiRequest.initUrl(configBeans.get(0));
                    ApiRequest.httpLogin(mActivity, loginData, this);
                }
            }

            @Override
            public void onFailed(String msg) {
                // A request failure ends the login with CallBack_LoginFail.
                onNotifyCallBack(CallbackCode.CallBack_LoginFail, msg);
            }
        });
    }

    /***
     * 重试登录
     * @param activity
     */
    public void reLogin(Activity activity){
        // Unlike login, no throttle applies, and mChannelManager must already exist.
        Logger.d("polysdk reLogin...");
        if (!isCanInit) {
            PolyToast.showToast(cxt, "配置文件异常，请联系客服!");
            return;
        }
        mChannelManager.reLogin(activity);
    }

    /**
     * 支付调用
     *
     * @param model
     */
    public void pay(PayModel model) {
        // Needs init, a channel user id and at least one role call. The backend then creates the
        // order, and the channel charges with the returned JSON.
        Logger.d("polysdk pay...");
        if (!isCanInit) {
            PolyToast.showToast(cxt, "配置文件异常，请联系客服!");
            return;
        }
        if (TextUtils.isEmpty(mChannelManager.getUserId())) {
            PolyToast.showToast(cxt, "还未登录!");
            return;
        }

        if(!isRoleSend){
            PolyToast.showToast(cxt, "请先发送角色统计接口");
            return;
        }

        // The caller's uid and uname are replaced by the SDK session values, and xy_sid comes from
        // the active entry.
        model.uid = uid;
        model.uname = uname;
        model.xy_sid = getCurrentConfig().getSid();
        // The first attempt goes to entry 0; a non-zero code switches ApiRequest to
        // configBeans[index], reloads it and resends the same model.
        ApiRequest.initUrl(configBeans.get(0));
        ApiRequest.httpPay(mActivity, model, new IApiCallback() {
            @Override
            public void onSuccess(int code, Object msg) {
                if (code == 0) {
                    ApiRequest.initUrl(configBeans.get(0));
                    // ApiRequest is put back on entry 0 before the channel charge.
                    mChannelManager.charge(mActivity, model, (JSONObject) msg);
                } else {
                    ApiRequest.initUrl(configBeans.get(index));
                    initParamConfig();
                    ApiRequest.httpPay(mActivity, model, this);
                }
            }

            @Override
            public void onFailed(String msg) {
                // Goes straight to the game as CallBack_PayFail, without the PayExit mapping that
                // myPolyListener applies to channel failures.
                onNotifyCallBack(CallbackCode.CallBack_PayFail, msg);
            }
        });
    }

    /**
     * 过滤角色统计信息
     * @param roleModel
     * @return
     */
    private boolean filterRoleInfo(RoleModel roleModel){
        // Overwrites the role's uname and uid with SDK values, then requires a non-empty uid and
        // serverId. If either is empty it shows a toast and returns false, and the caller sends
        // nothing.
        roleModel.uname = uname;
        roleModel.uid = mChannelManager.getUserId();

        if(TextUtils.isEmpty(roleModel.uid)){
            PolyToast.showToast(cxt, "role uid is null!");
            return false;
        }

        if(TextUtils.isEmpty(roleModel.serverId)){
            PolyToast.showToast(cxt, "role serverId is null!");
            return false;
        }

        return true;
    }

    /**
     * 角色创建
     *
     * @param roleModel
     */
    public void roleCreate(RoleModel roleModel) {
        // Type 0 request; role login and upgrade take the same path with types 1 and 2.
        Logger.d("polysdk roleCreate...");
        if (TextUtils.isEmpty(mChannelManager.getUserId())) {
            PolyToast.showToast(cxt, "还未登录!");
            return;
        }

        if(!filterRoleInfo(roleModel)){
            return;
        }else{
            Logger.d("roleModel = " + roleModel.toString());
        }

        // Marks that a role report was made, which unlocks pay before the backend answers.
        isRoleSend = true;
        initParamConfig();
        ApiRequest.httpPostRole(mActivity, roleModel, 0, new RoleApiCallback(0, roleModel));
    }

    /**
     * Shared callback for the three role calls. type picks the channel method and game code, and
     * mRoleModel is reused across retries so server corrections carry over.
     */
    class RoleApiCallback implements IApiCallback {
        int type;
        RoleModel mRoleModel;
        public RoleApiCallback(int type, RoleModel roleModel){
            this.type = type;
            this.mRoleModel = roleModel;
        }
        @Override
        public void onSuccess(int code, Object msg) {
            // Runs before the code check, so both retries and channel forwards see the replaced
            // uname.
            if (!TextUtils.isEmpty(p_uid)){
                mRoleModel.uname = p_uid;
            }

            if(msg != null){
                try{
                    JSONObject jsonObject = new JSONObject(msg.toString());
                    // down_parm lets the backend correct server and role data. Keys are applied in
                    // order so later ones win: with both server and server_id present, serverId
                    // ends as server_id's value, and SUBMIT_SERVER_ID overrides all of them.
                    if (jsonObject.has("down_parm")){
                        JSONObject extJson = jsonObject.getJSONObject("down_parm");
                        Logger.d("reset roleInfo...");
                        if(extJson.has("gameSid")){
                            mRoleModel.serverId = extJson.getString("gameSid");
                        }

                        if(extJson.has("server")){
                            mRoleModel.serverId = extJson.getString("server");
                        }

                        if(extJson.has("ServerId")){
                            mRoleModel.serverId = extJson.getString("ServerId");
                        }

                        if(extJson.has("serverId")){
                            mRoleModel.serverId = extJson.getString("serverId");
                        }

                        if(extJson.has("ServerName")){
                            mRoleModel.serverName = extJson.getString("ServerName");
                        }

                        if(extJson.has("server_id")){
                            mRoleModel.serverId = extJson.getString("server_id");
                        }

                        if(extJson.has("server_name")){
                            mRoleModel.serverName = extJson.getString("server_name");
                        }

                        if(extJson.has("SUBMIT_SERVER_ID")){
                            mRoleModel.serverId = extJson.getString("SUBMIT_SERVER_ID");
                        }

                        if(extJson.has("SUBMIT_SERVER_NAME")){
                            mRoleModel.serverName = extJson.getString("SUBMIT_SERVER_NAME");
                        }

                        if(extJson.has("RoleId")){
                            mRoleModel.roleId = extJson.getString("RoleId");
                        }

                        if(extJson.has("RoleName")){
                            mRoleModel.roleName = extJson.getString("RoleName");
                        }

                        if(extJson.has("RoleLevel")){
                            mRoleModel.roleLevel = extJson.getString("RoleLevel");
                        }

                        if(extJson.has("role_id")){
                            mRoleModel.roleId = extJson.getString("role_id");
                        }

                        if(extJson.has("role_name")){
                            mRoleModel.roleName = extJson.getString("role_name");
                        }

                        if(extJson.has("role_level")){
                            mRoleModel.roleLevel = extJson.getString("role_level");
                        }
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }

            // Code 1 means resend: ApiRequest moves to configBeans[index] and the corrected model
            // goes out again with the same type.
            if (code == 1) {
                ApiRequest.initUrl(configBeans.get(index));
                initParamConfig();
                ApiRequest.httpPostRole(mActivity, mRoleModel, type, this);
            } else {
                // Any other code counts as accepted. ApiRequest returns to entry 0, the channel
                // gets the role data, and the game gets CallBack_CreatRole for type 0 or
                // CallBack_Role for types 1 and 2, with the null msg turned into the code text.
                ApiRequest.initUrl(configBeans.get(0));
                if(type == 0){
                    mChannelManager.roleCreate(mActivity, mRoleModel);
                    onNotifyCallBack(CallbackCode.CallBack_CreatRole, null);
                }else if(type == 1){
                    mChannelManager.roleLogin(mActivity, mRoleModel);
                    onNotifyCallBack(CallbackCode.CallBack_Role, null);
                }else if(type == 2){
                    mChannelManager.roleUpgrade(mActivity, mRoleModel);
                    onNotifyCallBack(CallbackCode.CallBack_Role, null);
                }
            }
        }

        @Override
        public void onFailed(String msg) {
            // Type 0 reports CallBack_CreatRoleFail and type 2 CallBack_RoleFail; a failed type 1
            // call sends nothing to the game.
            int code;
            if(type == 0){
                code = CallbackCode.CallBack_CreatRoleFail;
                onNotifyCallBack(code,null);
            }else if(type == 2){
                code = CallbackCode.CallBack_RoleFail;
                onNotifyCallBack(code,null);
            }
        }
    }

    /**
     * 角色登录
     *
     * @param roleModel
     */
    public void roleLogin(RoleModel roleModel) {
        Logger.d("polysdk roleLogin...");
        if (TextUtils.isEmpty(mChannelManager.getUserId())) {
            PolyToast.showToast(cxt, "还未登录!");
            return;
        }

        if(!filterRoleInfo(roleModel)){
            return;
        }else{
            Logger.d("roleModel = " + roleModel.toString());
        }

        isRoleSend = true;
        initParamConfig();
        ApiRequest.httpPostRole(mActivity, roleModel, 1, new RoleApiCallback(1, roleModel));
    }

    /**
     * 角色升级
     *
     * @param roleModel
     */
    public void roleUpgrade(RoleModel roleModel) {
        Logger.d("polysdk roleUpgrade...");
        if (TextUtils.isEmpty(mChannelManager.getUserId())) {
            PolyToast.showToast(cxt, "还未登录!");
            return;
        }

        if(!filterRoleInfo(roleModel)){
            return;
        }else{
            Logger.d("roleModel = " + roleModel.toString());
        }

        isRoleSend = true;
        initParamConfig();
        ApiRequest.httpPostRole(mActivity, roleModel, 2, new RoleApiCallback(2, roleModel));
    }

    /**
     * 实名认证
     * @param activity
     */
    public void openRealNamePage(Activity activity){
        mChannelManager.openRealNamePage(activity);
    }

    /**
     * 实名认证
     *
     * @param activity
     * @param idcard
     * @param realName
     */
    public void realName(Activity activity, String idcard, String realName) {
        // Sends the ID number and name for the channel's current user id to the backend; no result
        // reaches the game listener from here.
        ApiRequest.httpRealName(activity, mChannelManager.getUserId(), idcard, realName);
    }

    /**
     * 登出
     */
    public void loginOut() {
        // Logs out locally only. Clearing the channel user id makes pay and role calls report not
        // logged in, and the game receives CallBack_LoginExit.
        mChannelManager.setUserId(null);
        onNotifyCallBack(CallbackCode.CallBack_LoginExit, null);
    }

    /**
     * 返回true显示自己的退出游戏的提示框，返回false游戏自己处理
     * @return
     */
    public boolean hasExitView(){
        return mChannelManager.hasExitView();
    }

    public void showExitView(Activity activity){
        mChannelManager.showExitView(activity);
    }

    public void initParamConfig() {
        // Copies every field of configBeans[index] into the working state; an index outside 0 to
        // size minus 1 throws IndexOutOfBoundsException.
        Log.e("====", "" + index);
        URL_Base = configBeans.get(index).getUrl();
        xy_pid = configBeans.get(index).getPid();
        xy_gid = configBeans.get(index).getGid();
        uid = configBeans.get(index).getUid();
        uname = configBeans.get(index).getUname();
        sid = configBeans.get(index).getSid();
        gsid = configBeans.get(index).getGsid();
    }

    public void showFlat() {
        // Skipped with no message until init has stored an activity and the channel exists.
        if (mChannelManager == null || mActivity == null) return;
        mChannelManager.controlFlow(mActivity, true);
    }

    public void hindFlat() {
        if (mChannelManager == null || mActivity == null) return;
        mChannelManager.controlFlow(mActivity, false);
    }


    public void onWindowFocusChanged(boolean hasFocus) {

    }

    public void onStart() {
        if (mChannelManager == null) {
            // Built from the stored activity here, whereas other callers use cxt.
            mChannelManager = new ChannelManager(mActivity);
        }
        mChannelManager.onStart(mActivity);
    }

    public void onResume() {
        Logger.d("PolyGameSdk.onResume");
        // These activity callbacks forward to mChannelManager without building it, so init or
        // onStart must have run first.
        mChannelManager.onResume(mActivity);
    }

    public void onPause() {
        Logger.d("PolyGameSdk.onPause");
        mChannelManager.onPause(mActivity);
    }

    public void onStop() {
        mChannelManager.onStop(mActivity);
    }


    public void onRestart() {
        mChannelManager.onRestart(mActivity);
    }

    public void onDestroy() {
        mChannelManager.onDestroy(mActivity);
    }

    public void onBackPressed() {

    }


    public void onNewIntent(Intent intent) {
        mChannelManager.onNewIntent(mActivity, intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mChannelManager.onActivityResult(mActivity, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(Integer requestCode, String[] permissions, int[] grantResults) {
        // Boxes each int result because the channel takes Integer[]; an empty array gives an empty
        // copy.
        Integer[] grantResultsInteger = new Integer[grantResults.length];
        for (int i = 0; i < grantResults.length; i++) {
            grantResultsInteger[i] = grantResults[i];
        }
        mChannelManager.onRequestPermissionsResult(requestCode, permissions, grantResultsInteger);
    }

    /**
     * Lets callers pick the active entry. getCurrentConfig uses it at once, and the working fields
     * follow at the next initParamConfig or retry. The value must index configBeans.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Returns the live list, so changes made by the caller affect every later request.
     */
    public List<ConfigBean> getConfigBeans() {
        return configBeans;
    }

    public ConfigBean getCurrentConfig() {
        return configBeans.get(index);
    }
}
