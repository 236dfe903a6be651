/*
 * Stand-in for the KuaiLeXingLian channel SDK (master.net.sdkv2), which is not available here:
 * only the members that SdkImplKuaiLeXingLian calls.
 */
package master.net.sdkv2.commom;

public interface CommonCallback {

    void onSuccess(String result);

    void onFailed(String message);
}
