package com.mobilewindowlib.mobiletool;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.mobilewindowlib.util.hash.HashUtils;

/**
 * Stand-in for the maker's library class of the same name (not served by any registry): the
 * Application base class with the static configuration, font, bitmap and URL helpers the app calls.
 */
public class Setting extends Application {
    /** Root folder of the app's files; the app sets it at start. */
    public static String SDCardDir = "";
    /** Base address of the maker's tools server (hot keywords, cities). */
    public static String WebRoot = "http://www.desktop-theme.example/";
    /** Folder of the wallpapers chosen in the theme centre. */
    public static String decorWallpaperPath = "";
    /** True while a wallpaper theme is shown. */
    public static boolean isAtThemeMode = false;
    /** Font chosen in the theme centre, or null for the default. */
    public static Typeface ThemeFontTypeface;

    private static final String CONFIG = "Setting";

    @Override
    public void onCreate() {
        super.onCreate();
        decorWallpaperPath = new File(SDCardDir, "Wallpaper").getAbsolutePath();
    }

    public static String GetConfig(Context context, String key, String defValue) {
        return context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void SetConfig(Context context, String key, String value) {
        context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** Loads the font file named by config "DecorCurrentFont"; none or a missing file gives null. */
    public static void loadFont(Context context) {
        String path = GetConfig(context, "DecorCurrentFont", "");
        ThemeFontTypeface = path.length() > 0 && new File(path).isFile() ? Typeface.createFromFile(path) : null;
    }

    public static String UrlEncode(String text) {
        try {
            return URLEncoder.encode(text == null ? "" : text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /** Decodes an image file scaled down to about the given size; null when it can't be read. */
    public static Bitmap getBmpFromFile(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width
                && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static String getMD5Hex(String text) throws Exception {
        return HashUtils.digest(text.getBytes("UTF-8"));
    }
}
