/*
 * Reports the lingmi channel's name and version and uses SdkImpl52Uyx2 for everything else.
 */
package org.talvedor.sdk.base.impl;

import com.mchsdk.open.GPUserResult;
import com.mchsdk.open.IGPUserObsv;

import org.talvedor.sdk.base.util.CallbackCode;

/**
 * lingmi渠道：与 52uyx2 同一套 MCApiFactory SDK，沿用 SdkImpl52Uyx2 的全部流程。
 * 另备 failReportingLoginCallback 供子类（SdkImpl57Huyu2）注册：登录失败(-1)报 CallBack_LoginFail，
 * 其余结果交给 loginCallback（成功时记下账号、extra_param 和登录状态并回调登录）。
 */
public class SdkImplLingMi extends SdkImpl52Uyx2 {

    protected IGPUserObsv failReportingLoginCallback = new IGPUserObsv() {
        @Override
        public void onFinish(GPUserResult gpUserResult) {
            // Only error code -1 stops here; any other code, including success, goes on to
            // loginCallback.
            if (gpUserResult.getmErrCode() == -1) {
                // The error code itself is passed as the callback's data.
                mPolyListener.onSuccess(CallbackCode.CallBack_LoginFail, gpUserResult.getmErrCode());
                return;
            }
            loginCallback.onFinish(gpUserResult);
        }
    };

    @Override
    public String getChannelVersion() {
        return "1.0";
    }

    @Override
    public String getChannelName() {
        return "lingmi";
    }
}
