/*
 * Declares the operations each channel adapter provides. Initialisation and privacy consent
 * receive a PolyListener; the interface also covers login and account switching, payment, role
 * reporting, exit and personal-center views, real-name verification, and user id and channel name
 * and version accessors. ChannelManager holds one implementation and forwards its public calls to
 * these methods, passing a null LoginModel to both login and reLogin, so implementations must
 * accept null there.
 */
package org.talvedor.sdk.base.inter;

import android.app.Activity;

import org.json.JSONObject;
import org.talvedor.sdk.base.model.InitModel;
import org.talvedor.sdk.base.model.LoginModel;
import org.talvedor.sdk.base.model.PayModel;
import org.talvedor.sdk.base.model.RoleModel;

public interface CommonInterface {

    /**
     * sdk初始化
     **/
    void init(Activity activity, InitModel data, final PolyListener polyListener);

    /**
     * sdk登录
     **/
    void login(Activity activity, LoginModel loginModel);

    /**
     * sdk切换账号登录
     **/
    void reLogin(Activity activity, LoginModel loginModel);

    /**
     * sdk充值
     **/
    void charge(Activity activity, PayModel payModel, JSONObject params);

    /**
     * 返回用户是否有退出视图
     **/
    boolean hasExitView();

    /**
     * 开发者退出提供的视图
     **/
    void showExitView(Activity activity);

    /**
     * 上传角色信息
     **/
    void roleLogin(Activity activity, RoleModel roleModel);

    /**
     * 创建角色
     **/
    void roleCreate(Activity activity, RoleModel roleModel);

    /**
     * 角色升级
     **/
    void roleUpgrade(Activity activity, RoleModel roleModel);

    /**
     * sdk游戏退出
     **/
    void onDestroy(Activity activity);

    /**
     * ChannelManager.showPersonView drops this boolean result, so callers going through the
     * manager never see it.
     */
    boolean showPersonView(Activity activity);
    /**隐私授权**/
    void privateauthorization(Activity activity, final PolyListener polyListener);
    /**
     * 返回内部用户唯一id
     **/
    String getUserId();

    /**
     * ChannelManager.setUserId passes its argument here unchanged, without checking whether an
     * adapter exists.
     */
    void setUserId(String userId);

    /**
     * 返回渠道名称
     **/
    String getChannelName();

    /**
     * 返回渠道的版本号
     **/
    String getChannelVersion();

    /**
     * 设置调试模式
     **/
    void setDebug(boolean isDebug);

    /**
     * 控制流程
     *
     * @param isShow
     **/
    void controlFlow(Activity activity, boolean isShow);

    /**
     * 游戏人实名
     *
     * @param activity
     **/
    void openRealNamePage(Activity activity);
}
