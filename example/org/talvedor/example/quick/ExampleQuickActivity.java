/*
 * Plays a game's main activity under the QuickSDK framework. onCreate hands the activity to
 * ActivityAdapter and then runs the wan5144 SdkAdapter's init. Each later lifecycle callback, new
 * intent and activity result is passed to ActivityAdapter after the matching super call.
 */
package org.talvedor.example.quick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quicksdk.apiadapter.wan5144.ActivityAdapter;
import com.quicksdk.apiadapter.wan5144.SdkAdapter;

/**
 * The game's main activity as the QuickSDK framework drives it: its lifecycle goes to
 * ActivityAdapter, and onCreate runs the plug-in's init.
 */
public class ExampleQuickActivity extends Activity {

    private final ActivityAdapter adapter = ActivityAdapter.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ActivityAdapter gets the activity before SdkAdapter.init runs.
        adapter.onCreate(this);
        SdkAdapter.getInstance().init(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        adapter.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        adapter.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        adapter.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        adapter.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        adapter.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter.onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This forward passes only the intent, not the activity.
        adapter.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        adapter.onActivityResult(this, requestCode, resultCode, data);
    }
}
