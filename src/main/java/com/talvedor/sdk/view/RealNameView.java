/*
 * Callbacks for loading the stored identity info as a string map and for saving it; each failure
 * carries a message.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.base.BaseView;
import java.util.Map;

/**
 * 实名认证页的回调
 */
public interface RealNameView extends BaseView {

    void getAuthInfoSuccess(Map<String, String> data);

    void getAuthInfoFail(String msg);

    void saveAuthInfoSuccess(Object data);

    void saveAuthInfoFail(String msg);
}
