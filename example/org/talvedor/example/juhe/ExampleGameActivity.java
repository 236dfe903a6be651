/*
 * Plays the host game's side of the juhexykjsdk. onCreate builds a vertical column of buttons,
 * fetches the SDK singleton and starts the privacy consent request. Every result comes back
 * through one listener, which prints it, keeps the uid from a login result and, once consent
 * succeeds, calls init with fixed pid and gid values. Each button runs one SDK call with that same
 * listener, and role and pay models are built from the stored uid at tap time. The lifecycle
 * callbacks, new intents, activity results, focus changes and back presses are forwarded to the
 * SDK.
 */
package org.talvedor.example.juhe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import sdk.newsdk.com.juhesdk.JuheXinyouCallBackNumber;
import sdk.newsdk.com.juhesdk.JuheXinyouListener;
import sdk.newsdk.com.juhesdk.juhexykjsdk;
import sdk.newsdk.com.juhesdk.model.JuheCreatRoleModel;
import sdk.newsdk.com.juhesdk.model.JuheIninModel;
import sdk.newsdk.com.juhesdk.model.JuheLoginback;
import sdk.newsdk.com.juhesdk.model.JuhePayModel;

/**
 * A game's main activity doing the host's part: consent, then init, one button per game call,
 * its lifecycle forwarded. Every callback it receives is printed.
 */
public class ExampleGameActivity extends Activity {

    /**
     * Filled in onCreate before any button or forwarded lifecycle call can use it.
     */
    private juhexykjsdk sdk;
    private LinearLayout buttons;
    /**
     * Set only by a login result, so a role or order built before login carries a null uid.
     */
    private String uid;

    /**
     * The one callback for consent, init and every button's call.
     */
    private final JuheXinyouListener listener = new JuheXinyouListener() {
        @Override
        public void onSuccess(int code, Object msg) {
            // A login result is turned into a readable line, and its uid is kept for later role
            // and pay models.
            if (msg instanceof JuheLoginback) {
                JuheLoginback account = (JuheLoginback) msg;
                uid = account.getUid();
                msg = "uid=" + uid + " uname=" + account.getUname() + " token=" + account.getToken();
            }
            System.out.println("game callback " + code + ": " + msg);
            // Consent success is the only result that starts init, so init never runs before the
            // player agrees. Passing this same listener means init's own result is printed here
            // too.
            if (code == JuheXinyouCallBackNumber.CallBack_PrivateauthorizationSuccess) {
                JuheIninModel model = new JuheIninModel();
                model.setXy_pid("1001");
                model.setXy_gid("2001");
                sdk.init(model, listener);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.VERTICAL);
        setContentView(buttons);
        // The singleton is bound to this activity before the consent request, which then shows its
        // dialog over it.
        sdk = juhexykjsdk.getInstance(this);
        sdk.privateauthorization(listener);

        // Buttons appear top to bottom in this order, and the test finds them by their exact
        // label.
        button("登录", new Runnable() { public void run() { sdk.login(listener); } });
        button("切换账号", new Runnable() { public void run() { sdk.cutLogin(listener); } });
        button("创建角色", new Runnable() { public void run() { sdk.creatRole(role(1), listener); } });
        button("角色升级", new Runnable() { public void run() { sdk.upRole(role(2), listener); } });
        button("充值6元", new Runnable() { public void run() { sdk.Pay(order("6"), listener); } });
        button("实名认证", new Runnable() { public void run() { sdk.realname(listener); } });
        button("显示悬浮窗", new Runnable() { public void run() { sdk.showFlat(); } });
        button("隐藏悬浮窗", new Runnable() { public void run() { sdk.hindFlat(); } });
        button("注销", new Runnable() { public void run() { sdk.loginout(listener); } });
        button("退出游戏", new Runnable() { public void run() { sdk.loginoutGame(listener); } });
    }

    /**
     * Wraps a Runnable in a click listener and appends the button to the column, so call order
     * sets screen order.
     */
    private void button(String text, final Runnable call) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(v -> call.run());
        buttons.addView(button);
    }

    /**
     * Uses the same server and role ids for create (level 1) and level-up (level 2), so both
     * describe one role.
     */
    private JuheCreatRoleModel role(int level) {
        JuheCreatRoleModel role = new JuheCreatRoleModel();
        role.setUid(uid);
        role.setSid("1");
        role.setSname("一区");
        role.setRoleid("role1");
        role.setRolename("勇者");
        role.setLevel(level);
        return role;
    }

    private JuhePayModel order(String yuan) {
        JuhePayModel order = new JuhePayModel();
        order.setUid(uid);
        // The current milliseconds after "cp" give each tap its own game order id.
        order.setOther("cp" + System.currentTimeMillis());
        order.setMoney(yuan);
        order.setGoodid("gem60");
        order.setGoodname("60钻石");
        order.setRoleid("role1");
        order.setRolename("勇者");
        return order;
    }

    @Override
    protected void onStart() {
        super.onStart();
        sdk.juheonStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        sdk.juheonRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        sdk.juheonResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        sdk.juheonPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        sdk.juheonStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sdk.juheonDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        sdk.juheonNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sdk.juheonActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        sdk.juheonWindowFocusChanged(hasFocus);
    }

    @Override
    public void onBackPressed() {
        // The SDK is told before super, which may finish the activity.
        sdk.juheonBackPressed();
        super.onBackPressed();
    }
}
