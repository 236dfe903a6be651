/*
 * Turns JSON array text into a typed list using Gson.
 */
package com.cy.yyjia.sdk.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class JsonUtils {

    /**
     * JSON 数组转列表；空文本得到空列表
     */
    public static <T> List<T> jsonToList(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        if (json == null || json.length() == 0) {
            return list;
        }
        Gson gson = new Gson();
        // Text that is not a JSON array makes getAsJsonArray throw. Each element is mapped
        // separately, so '[{},{}]' gives two objects.
        for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
            list.add(gson.fromJson(element, clazz));
        }
        return list;
    }
}
