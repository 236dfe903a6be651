/*
 * Callbacks for the guard page's three requests: the binding status as a string map, code sending,
 * and binding, each with a failure message.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.base.BaseView;
import java.util.Map;

/**
 * 密保管理页的回调
 */
public interface SecretGuardView extends BaseView {

    void getSecretManagerSuccess(Map<String, String> data);

    void getSecretManagerFail(String msg);

    void sendCodeSuccess(Object data);

    void sendCodeFail(String msg);

    void bindSecretSuccess(Object data);

    void bindSecretFail(String msg);
}
