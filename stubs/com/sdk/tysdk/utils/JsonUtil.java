/* Stand-in for the TY SDK's JSON helper; hands on to Gson. */
package com.sdk.tysdk.utils;

import com.google.gson.Gson;

public class JsonUtil {

    public static <T> T parseJsonToBean(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }
}
