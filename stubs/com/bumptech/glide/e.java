package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Glide's singleton under the scrambled name the app calls (e): a(Context) = get,
 * e() = clearMemory, which empties the memory cache of decoded files the Glide stand-in keeps.
 */
public class e {
    private static final e INSTANCE = new e();
    static final Map<String, Bitmap> memoryCache = new HashMap<String, Bitmap>();

    public static e a(Context context) {
        return INSTANCE;
    }

    public void e() {
        memoryCache.clear();
    }
}
