package org.talvedor.sdk.base.inter;

import android.app.Activity;
import android.content.Intent;

/**
 * Optional Activity lifecycle hooks; ChannelManager forwards to them only when the adapter also
 * implements this interface.
 */
public interface IActivityCycle {

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    /**
     * Receives the arguments of the Activity's own onActivityResult; adapters that need none leave
     * the body empty.
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Activity activity, Intent intent);
}
