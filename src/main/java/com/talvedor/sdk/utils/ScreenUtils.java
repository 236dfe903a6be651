/*
 * Draws a view into a bitmap and saves it as a PNG in the shared image collection through
 * MediaStore, returning the new item's Uri or null.
 */
package com.talvedor.sdk.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.OutputStream;

/**
 * 把界面截图存入相册
 */
public class ScreenUtils {

    /**
     * 返回相册中的图片地址，失败时返回 null
     */
    public static Uri saveScreenshotFromView(View view, Context context) {
        // A view that has not been laid out has a width or height of 0, which createBitmap
        // rejects, so 1 is used instead.
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "xxy_account_" + System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // insert returns null when the item cannot be created.
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        // try-with-resources closes the stream even when compress throws, and any exception while
        // writing gives null.
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return uri;
        } catch (Exception e) {
            return null;
        }
    }
}
