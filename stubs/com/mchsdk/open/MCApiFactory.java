/*
 * Stand-in for the mchsdk channel SDK (com.mchsdk.open), which is not available here: only the
 * members that the mchsdk adapters call.
 */
package com.mchsdk.open;

public class MCApiFactory {

    private static MCApi mcApi = new MCApi();

    /** The one MCApi: the callbacks registered at init are the ones later calls answer through. */
    public static MCApi getMCApi() {
        return mcApi;
    }
}
