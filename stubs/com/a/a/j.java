package com.a.a;

import com.google.gson.Gson;

/**
 * Stand-in for Gson under the scrambled name the app calls (j): it hands on to
 * com.google.gson.Gson. a(json, type) = fromJson.
 */
public class j {
    private final Gson gson = new Gson();

    public <T> T a(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
