/*
 * A Dialog with no title bar, the given layout and a transparent window background, so the
 * layout's own shapes show through.
 */
package com.talvedor.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

/**
 * A dialog showing the given layout. Its views exist once show() has run.
 */
public class CustomDialog extends Dialog {

    private final int layoutResId;

    public CustomDialog(Context context, int layoutResId) {
        super(context);
        this.layoutResId = layoutResId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set, so this call comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(layoutResId);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setGravity(int gravity) {
        // Places the window on screen, for example at Gravity.BOTTOM.
        getWindow().setGravity(gravity);
    }
}
