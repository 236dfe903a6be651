/*
 * Loads URL images into ImageViews: a shared two-thread pool downloads and decodes, a main-looper
 * Handler posts the bitmap back, and the view's tag decides whether it is still wanted.
 */
package com.talvedor.sdk.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载：先显示占位图，在后台线程读取图片地址，读到后回到主线程显示（列表复用时只显示最后一次请求的图片）
 */
public class ImageLoaderUtil {
    private static ImageLoaderUtil instance;
    /**
     * At most two downloads run at once; further requests wait in the queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ImageLoaderUtil() {
    }

    public static synchronized ImageLoaderUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoaderUtil();
        }
        return instance;
    }

    public void loadImage(String url, ImageView imageView) {
        loadImage(url, imageView, 0);
    }

    /**
     * @param placeholder 占位图资源id，0 表示不显示
     */
    public void loadImage(final String url, final ImageView imageView, int placeholder) {
        // The tag marks this view's latest request; if a reused view is retagged, an older
        // download finishing later fails the check below.
        imageView.setTag(url);
        imageView.setImageResource(placeholder);
        // A null or empty URL ends after the placeholder; nothing is queued.
        if (url == null || url.isEmpty()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                // Any exception, or data decodeStream cannot decode (it then returns null), leaves
                // bitmap null, so the placeholder stays.
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final Bitmap result = bitmap;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null && url.equals(imageView.getTag())) {
                            imageView.setImageBitmap(result);
                        }
                    }
                });
            }
        });
    }
}
