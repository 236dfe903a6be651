/*
 * Picks one channel adapter when constructed and passes the host app's calls to it. The
 * constructor reads the channel id from the app metadata and asks ChannelManagerImpl.initImpl for
 * a matching CommonInterface, and that result is the only adapter the manager ever uses. Core
 * calls go straight to the adapter. Capabilities an adapter may lack (IApplication, IOrder,
 * IActivityCycle, IActivityOnRequestPermissionsResult) are reached through an instanceof check, so
 * adapters that do not implement them are skipped silently. onResume and onPause also switch
 * controlFlow on and off before forwarding.
 */
package org.talvedor.sdk.poly;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import org.json.JSONObject;
import org.talvedor.sdk.base.inter.CommonInterface;
import org.talvedor.sdk.base.inter.IActivityCycle;
import org.talvedor.sdk.base.inter.IActivityOnRequestPermissionsResult;
import org.talvedor.sdk.base.inter.IApplication;
import org.talvedor.sdk.base.inter.IOrder;
import org.talvedor.sdk.base.inter.PolyListener;
import org.talvedor.sdk.base.model.InitModel;
import org.talvedor.sdk.base.model.PayModel;
import org.talvedor.sdk.base.model.RoleModel;
import org.talvedor.sdk.base.util.Logger;
import org.talvedor.sdk.base.util.MetaDataUtil;
import org.talvedor.sdk.base.util.PolyToast;

/**
 * Holds one adapter chosen by the channel id in the app metadata and forwards calls to it. Only
 * privateauthorization, init, login and the activity lifecycle check for a null adapter; every
 * other forwarding method throws NullPointerException when no adapter matched.
 */
public class ChannelManager {

    private static String TAG = ChannelManager.class.getSimpleName();

    /**
     * Channel id read from the app metadata during construction; it selects the adapter and is not
     * read again here.
     */
    private int channelId;

    private Context mContext;

    /**
     * Set once in the constructor and never replaced, so every call on this manager reaches the
     * same adapter, or finds null when the channel id matched none.
     */
    private CommonInterface mCommonInterface;

    private PolyListener mListener;

    private void onNotifyCallBack(int callbackCode, Object entity) {
        if (mListener != null) {
            mListener.onSuccess(callbackCode, entity);
        }
    }

    /**
     * The adapter is chosen here, so the manager must be built before any Application or Activity
     * hook is forwarded; hooks sent to a manager built later cannot be replayed.
     */
    public ChannelManager(Context context) {
        mContext = context;
        mCommonInterface = init(context);
    }

    /**
     * Stores the metadata channel id and returns whatever initImpl gives for it, which the later
     * null checks treat as possibly null.
     */
    private CommonInterface init(Context context) {
        channelId = MetaDataUtil.getChannelId(context);
        return ChannelManagerImpl.initImpl(context, channelId);
    }

    /**
     * 转发Application的attachBaseContext
     */
    public void attachBaseContext(Application application, Context context) {
        // Since instanceof is false for null, this and the other application hooks also do nothing
        // when no adapter was found, with no toast or log.
        if (mCommonInterface instanceof IApplication) {
            ((IApplication) mCommonInterface).attachBaseContext(application, context);
        }
    }

    public void onCreateApplication(Application application) {
        if (mCommonInterface instanceof IApplication) {
            ((IApplication) mCommonInterface).onCreateApplication(application);
        }
    }

    public void onLowMemory() {
        if (mCommonInterface instanceof IApplication) {
            ((IApplication) mCommonInterface).onLowMemory();
        }
    }

    public void onTrimMemory(int level) {
        if (mCommonInterface instanceof IApplication) {
            ((IApplication) mCommonInterface).onTrimMemory(level);
        }
    }

    public void onConfigurationChanged(Configuration configuration) {
        if (mCommonInterface instanceof IApplication) {
            ((IApplication) mCommonInterface).onConfigurationChanged(configuration);
        }
    }

    /**隐私授权**/
    public void privateauthorization(Activity activity, final PolyListener polyListener) {
        // Without an adapter it shows a toast and returns without calling polyListener, so the
        // caller receives no callback at all in that case.
        if (mCommonInterface == null) {
            PolyToast.showToast(activity.getApplicationContext(), "未正确配置渠道号");
            return;
        }
        mCommonInterface.privateauthorization(activity, polyListener);
        // The name and version are read from the adapter after privateauthorization returns and
        // are used only for the debug log.
        Logger.d("init channel:" + mCommonInterface.getChannelName() + ", version:" + mCommonInterface.getChannelVersion());

    }

    /**
     * sdk初始化
     **/
    public void init(Activity activity, InitModel data, final PolyListener polyListener) {
        // Same guard as privateauthorization: with no adapter the listener is never called, so a
        // caller waiting on it gets no failure code.
        if (mCommonInterface == null) {
            PolyToast.showToast(activity.getApplicationContext(), "未正确配置渠道号");
            return;
        }
        mCommonInterface.init(activity, data, polyListener);
        Logger.d("init channel:" + mCommonInterface.getChannelName() + ", version:" + mCommonInterface.getChannelVersion());
    }

    /**
     * sdk登录
     **/
    public void login(Activity activity) {
        if (mCommonInterface == null) {
            PolyToast.showToast(activity.getApplicationContext(), "未正确配置渠道号");
            return;
        }
        // Always passes a null LoginModel, so adapters cannot receive login options through this
        // manager.
        mCommonInterface.login(activity, null);
    }

    /**
     * sdk切换账号登录
     **/
    public void reLogin(Activity activity) {
        // Unlike login there is no null check here, and the LoginModel is again null.
        mCommonInterface.reLogin(activity, null);
    }

    /**
     * sdk充值
     **/
    public void charge(Activity activity, PayModel payEntity, JSONObject jsonObject) {
        mCommonInterface.charge(activity, payEntity, jsonObject);
    }

    /**
     * 获取订单号
     */
    public void getOrderId(Activity activity, PayModel payEntity, PolyListener listener) {
        // Only adapters implementing IOrder produce an order id; for any other adapter the
        // listener is never called.
        if (mCommonInterface instanceof IOrder) {
            ((IOrder) mCommonInterface).getOrderId(activity, payEntity, listener);
        }
    }

    /**
     * 开发者退出提供的视图
     **/
    public void showExitView(Activity activity) {
        mCommonInterface.showExitView(activity);
    }

    /**
     * 返回用户是否有退出视图
     **/
    public boolean hasExitView() {
        // Called directly on the adapter, so this throws instead of returning false when no
        // adapter matched.
        return mCommonInterface.hasExitView();
    }

    /**
     * 上传角色信息
     **/
    public void roleLogin(Activity activity, RoleModel roleModel) {
        mCommonInterface.roleLogin(activity, roleModel);
    }

    /**
     * 创建角色
     **/
    public void roleCreate(Activity activity, RoleModel roleModel) {
        mCommonInterface.roleCreate(activity, roleModel);
    }

    /**
     * 角色升级
     **/
    public void roleUpgrade(Activity activity, RoleModel roleModel) {
        mCommonInterface.roleUpgrade(activity, roleModel);
    }

    /**
     * 显示个人中心视图
     **/
    public void showPersonView(Activity activity) {
        // The adapter's boolean result is discarded, so callers cannot tell whether a view was
        // shown.
        mCommonInterface.showPersonView(activity);
    }

    /**
     * 打开实名认证页面
     **/
    public void openRealNamePage(Activity activity) {
        mCommonInterface.openRealNamePage(activity);
    }

    /**
     * 返回内部用户唯一id
     **/
    public String getUserId() {
        return mCommonInterface.getUserId();
    }

    /**
     * 设置userId
     *
     * @param userId
     */
    public void setUserId(String userId) {
        mCommonInterface.setUserId(userId);
    }


    /**
     * 返回渠道的版本号
     **/
    public String getChannelVersion() {
        return mCommonInterface.getChannelVersion();
    }

    /**
     * 返回渠道名称
     **/
    public String getChannelName() {
        return mCommonInterface.getChannelName();
    }

    /**
     * sdk游戏退出
     **/
    public void onDestroy(Activity activity) {
        // Returns quietly when there is no adapter, so teardown can run even if initialisation was
        // refused.
        if (mCommonInterface == null) return;
        mCommonInterface.onDestroy(activity);
    }

    /**
     * Forwarded only to adapters implementing IActivityOnRequestPermissionsResult; the boxed
     * Integer and Integer[] arguments are passed on as given.
     */
    public void onRequestPermissionsResult(Integer requestCode, String[] permissions, Integer[] grantResults) {
        if (mCommonInterface instanceof IActivityOnRequestPermissionsResult) {
            ((IActivityOnRequestPermissionsResult) mCommonInterface).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 控制流程
     *
     * @param isShow
     **/
    public void controlFlow(Activity activity, boolean isShow) {
        // onResume and onPause also call this with true and false, so an adapter sees every manual
        // call plus one on each resume and pause.
        mCommonInterface.controlFlow(activity, isShow);
    }

    /**
     * 页面生命周期
     **/
    public void onStart(Activity activity) {
        // onStart, onRestart, onActivityResult and onNewIntent depend only on instanceof, which is
        // already false for a null adapter.
        if (mCommonInterface instanceof IActivityCycle) {
            ((IActivityCycle) mCommonInterface).onStart(activity);
        }
    }

    public void onRestart(Activity activity) {
        if (mCommonInterface instanceof IActivityCycle) {
            ((IActivityCycle) mCommonInterface).onRestart(activity);
        }
    }

    public void onResume(Activity activity) {
        if (mCommonInterface == null) return;
        // The null check comes first because controlFlow is on CommonInterface itself;
        // controlFlow(true) runs before the adapter's own onResume.
        mCommonInterface.controlFlow(activity, true);
        if (mCommonInterface instanceof IActivityCycle) {
            ((IActivityCycle) mCommonInterface).onResume(activity);
        }
    }

    public void onPause(Activity activity) {
        if (mCommonInterface == null) return;
        // Mirrors onResume: controlFlow(false) reaches the adapter before its
        // IActivityCycle.onPause.
        mCommonInterface.controlFlow(activity, false);
        if (mCommonInterface instanceof IActivityCycle) {
            ((IActivityCycle) mCommonInterface).onPause(activity);
        }
    }

    public void onStop(Activity activity) {
        // The instanceof check below already returns false for null.
        if (mCommonInterface == null) return;
        if (mCommonInterface instanceof IActivityCycle) {
            ((IActivityCycle) mCommonInterface).onStop(activity);
        }
    }


    /**
     * Only adapters implementing IActivityCycle see activity results; the boxed request and result
     * codes are passed on unchanged.
     */
    public void onActivityResult(Activity activity, Integer requestCode, Integer resultCode, Intent data) {
        if (mCommonInterface instanceof IActivityCycle) {
            ((IActivityCycle) mCommonInterface).onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void onNewIntent(Activity activity, Intent intent) {
        if (mCommonInterface instanceof IActivityCycle) {
            ((IActivityCycle) mCommonInterface).onNewIntent(activity, intent);
        }
    }

    /**
     * The three-argument form forwards to the four-argument overload with a null callback.
     */
    public Object extendFunctionExecute(Activity activity, String function, String functionParams) {
        return extendFunctionExecute(activity, function, functionParams, null);
    }

    public Object extendFunctionExecute(Activity activity, String function, String functionParams, Object callback) {
        return null;
    }
}
