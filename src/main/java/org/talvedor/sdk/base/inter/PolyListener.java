/*
 * Single game callback; failures also arrive through onSuccess.
 */
package org.talvedor.sdk.base.inter;

/**
 * 渠道与游戏之间唯一的回调：成功和失败都经由 onSuccess，结果的种类由 code（CallbackCode）区分。
 */
public interface PolyListener {

    void onSuccess(int code, Object msg);
}
