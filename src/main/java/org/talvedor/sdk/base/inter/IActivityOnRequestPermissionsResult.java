package org.talvedor.sdk.base.inter;

/**
 * Optional permission result hook, fed by PolyGameSdk with the results boxed.
 */
public interface IActivityOnRequestPermissionsResult {

    /**
     * The arrays match by index: grantResults[i] is the result for permissions[i].
     */
    void onRequestPermissionsResult(Integer requestCode, String[] permissions, Integer[] grantResults);
}
