/*
 * A horizontal ProgressBar whose tint shows its state. setStop switches between the stopped and
 * loading colours, and finishLoad fills the bar and switches to the finish colour.
 */
package com.talvedor.sdk.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 下载进度条（0-100）：下载中蓝色，暂停或出错灰色，下载完成绿色并显示满格
 */
public class FlikerProgressBar extends ProgressBar {
    private static final int COLOR_LOADING = 0xFF328EE9;
    private static final int COLOR_STOP = 0xFF9E9E9E;
    private static final int COLOR_FINISH = 0xFF4CAF50;

    public FlikerProgressBar(Context context) {
        this(context, null);
    }

    public FlikerProgressBar(Context context, AttributeSet attrs) {
        // Passes the horizontal style attribute as the default, so the bar draws as a line rather
        // than a spinner.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
        // A new bar starts in the loading colour.
        setStop(false);
    }

    /**
     * 暂停（true）或继续下载（false）
     */
    public void setStop(boolean stop) {
        setProgressTintList(ColorStateList.valueOf(stop ? COLOR_STOP : COLOR_LOADING));
    }

    /**
     * 下载完成
     */
    public void finishLoad() {
        // getMax is 100 here unless it has been changed, so this fills the bar.
        setProgress(getMax());
        setProgressTintList(ColorStateList.valueOf(COLOR_FINISH));
    }
}
