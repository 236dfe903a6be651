package org.talvedor.sdk.poly.http.callback;

/**
 * Result of one distribution request: the server's code with its data, or a failure message when
 * no server answered.
 */
public interface IApiCallback {

    /**
     * code is the server's own code, or -1 when the answer had none or no server answered.
     */
    void onSuccess(int code, Object msg);

    void onFailed(String msg);
}
