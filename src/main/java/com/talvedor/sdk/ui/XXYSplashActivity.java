/*
 * Shows a full-screen splash image that fades in, using a portrait or landscape picture chosen
 * from the current orientation. The screen closes after a three-second countdown or when the skip
 * label is tapped. Resource ids are looked up by name against the context from
 * XXYApplication.getSplashInstance() rather than through MResource. The countdown drives the skip
 * label's text and clicks it when done, so both exits share the same finish() call.
 */
package com.talvedor.sdk.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.auth.gatewayauth.utils.ReflectionUtils;
import com.talvedor.sdk.XXYApplication;
import com.talvedor.sdk.base.BaseActivity;

public class XXYSplashActivity extends BaseActivity {

    private ImageView xxy_splash_imaview;
    private TextView xxy_splash_skip;
    private MyTimer myTimer;

    @Override
    protected int initLayoutId() {
        return getLayoutId("xxy_activity_splash");
    }

    /**
     * Returns 0 when the name is missing from that context's package; the exception is only
     * printed, so callers still receive 0.
     */
    public int getLayoutId(String name) {
        Context context = XXYApplication.getSplashInstance();
        int layoutId = context.getApplicationContext().getResources().getIdentifier(name, "layout", context.getPackageName());
        if (layoutId == 0) {
            try {
                throw new Exception("can not find resources id");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return layoutId;

    }

    @Override
    public void initWindow() {
        windowDeploy(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    }

    @Override
    protected void initView() {
        // Sets the window to match parent on both axes before the views are looked up.
        initWindow();
        xxy_splash_imaview = findViewById(getViewId("xxy_splash_imaview"));
        xxy_splash_skip = findViewById(getViewId("xxy_splash_skip"));

        xxy_splash_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public int getViewId(String name) {
        Context context = XXYApplication.getSplashInstance();
        // Same lookup as getLayoutId for the "id" type, with the same 0 result on a miss.
        int viewId = context.getApplicationContext().getResources().getIdentifier(name, "id", context.getPackageName());
        if (viewId == 0) {
            try {
                throw new Exception("can not find resources id");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return viewId;
    }

    public int getDrawableId(String name) {
        Context context = XXYApplication.getSplashInstance();
        int drawableId = context.getApplicationContext().getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (drawableId == 0) {
            try {
                throw new Exception("can not find resources id");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return drawableId;
    }

    @Override
    protected void initData() {
        // Orientation is read from the activity that ReflectionUtils.getActivity() returns, not
        // from this activity's own resources.
        int currentOrientation = ReflectionUtils.getActivity().getResources().getConfiguration().orientation;
        if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            xxy_splash_imaview.setImageResource(getDrawableId("xxy_splash_portrait"));
        } else {
            xxy_splash_imaview.setImageResource(getDrawableId("xxy_splash_landscape"));
        }
        startMyTimer();
        // Fades the image from transparent to opaque over 1000 ms, and setFillAfter keeps it
        // opaque after the animation ends.
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(1000);
        animation.setFillAfter(true);
        xxy_splash_imaview.startAnimation(animation);
    }


    public void startMyTimer() {
        xxy_splash_skip.setVisibility(View.VISIBLE);
        // Runs for 3000 ms in total and ticks every 1000 ms; the skip label is made visible before
        // the first tick sets its text.
        myTimer = new MyTimer(3 * 1000, 1000);
        myTimer.start();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Repeats the orientation choice from initData so a rotation delivered here swaps in the
        // matching image.
        int currentOrientation = ReflectionUtils.getActivity().getResources().getConfiguration().orientation;
        if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            xxy_splash_imaview.setImageResource(getDrawableId("xxy_splash_portrait"));
        } else {
            xxy_splash_imaview.setImageResource(getDrawableId("xxy_splash_landscape"));
        }
    }

    /**
     * 倒计时
     */
    private class MyTimer extends CountDownTimer {

        public MyTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so for example 2400 ms left shows 跳过 2.
            xxy_splash_skip.setText(String.format("跳过 %s", String.valueOf(millisUntilFinished / 1000)));
        }

        @Override
        public void onFinish() {
            // Reuses the skip label's click handler, which calls finish(); the cancel afterwards
            // acts on the timer that has just finished.
            xxy_splash_skip.callOnClick();
            myTimer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a running countdown so no tick or finish callback touches the views after
        // destruction; the null check covers destruction before startMyTimer ran.
        if (myTimer != null) {
            myTimer.cancel();
        }
    }
}
