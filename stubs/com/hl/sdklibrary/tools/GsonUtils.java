/*
 * Stand-in for the HunLuo channel SDK (com.hl.sdklibrary), which is not available here: only the
 * members that SdkImplHunLuo calls.
 */
package com.hl.sdklibrary.tools;

import org.json.JSONException;
import org.json.JSONObject;

public class GsonUtils {

    /** The value of the key in the JSON object text, null when the text or the key is missing. */
    public static String getValue(String json, String key) {
        try {
            JSONObject object = new JSONObject(json);
            return object.has(key) ? object.getString(key) : null;
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }
}
