/*
 * Stand-in for the third-party sign-in SDKs (QQ, WeChat, Weibo) that the XXY login screen offers
 * for the types the account server configures: signIn answers, on the main thread, the openid of a
 * stand-in account of that type (OPENID). It answers only the request it is given.
 */
package standin;

import android.os.Handler;
import android.os.Looper;

public class OAuthSignIn {

    /** The openid the stand-in account has with every provider. */
    public static String OPENID = "standin-openid";

    public interface Callback {
        void onSignIn(String oauthid, String openid);

        void onFail(String msg);
    }

    public static void signIn(final String oauthid, final Callback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (OPENID == null || OPENID.isEmpty()) {
                    callback.onFail("授权失败");
                } else {
                    callback.onSignIn(oauthid, OPENID);
                }
            }
        });
    }
}
