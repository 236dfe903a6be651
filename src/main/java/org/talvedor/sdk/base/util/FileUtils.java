package org.talvedor.sdk.base.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads files of the assets folder.
 */
public class FileUtils {

    public static boolean isFileExists(Context context, String assetName) {
        try {
            // The asset is opened only to test that it exists, and it is closed at once.
            context.getAssets().open(assetName).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns the whole asset as UTF-8 text, or null when it cannot be read.
     */
    public static String redAssetFile(Context context, String assetName) {
        try (InputStream in = context.getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // The bytes are collected first and decoded once. A multi-byte character split across
            // two reads therefore still decodes correctly.
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
