/*
 * Stand-in for the third-party sign-in service that the yyjia SDK's LoginDialog starts for result
 * 1000 (action LoginDialog.ACTION_THIRD_LOGIN): it signs in a stand-in user and returns the result
 * LoginActivity reads (action "onComplete", uid, openid, unionid, iconurl, name, loginWay), or
 * "onCancel" when a test sets cancel, as a user backing out would.
 */
package standin.yyjia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SignInActivity extends Activity {

    /** Set by a test only: true answers the next sign-ins as cancelled. */
    public static boolean cancel;
    /** The stand-in user's id at the sign-in service. */
    public static String uid = "standin_user_1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        if (cancel) {
            data.putExtra("action", "onCancel");
            setResult(RESULT_CANCELED, data);
        } else {
            data.putExtra("action", "onComplete");
            data.putExtra("uid", uid);
            data.putExtra("openid", "open_" + uid);
            data.putExtra("unionid", "union_" + uid);
            data.putExtra("iconurl", "");
            data.putExtra("name", "Stand-in " + uid);
            data.putExtra("loginWay", "weixin");
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
