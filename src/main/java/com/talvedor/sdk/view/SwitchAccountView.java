/*
 * Callbacks for switching accounts: this device's login records as beans, a switch that gives the
 * new login bean, and deleting a record; each failure carries a message.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.base.BaseView;
import com.talvedor.sdk.bean.XXYLoginBean;
import com.talvedor.sdk.bean.XXYSwitchAccountBean;
import java.util.List;

/**
 * 切换账号页的回调
 */
public interface SwitchAccountView extends BaseView {

    void getDeviceLoginRecordSuccess(List<XXYSwitchAccountBean> data);

    void getDeviceLoginRecordFail(String msg);

    void switchAccountSuccess(XXYLoginBean data);

    void switchAccountFail(String msg);

    void deleteAccountSuccess(Object data);

    void deleteAccountFail(String msg);
}
