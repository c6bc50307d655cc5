package com.songheng.framework.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;

import com.liantong.browser.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

/**
 * Stand-in for the maker's framework device helper (not served by any registry): the device id and
 * the other device, shortcut and formatting helpers the app calls.
 */
public class DeviceIdProvider {
    /** The Android id, or a random id kept in the app's preferences when the system has none. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null || id.length() == 0) {
            android.content.SharedPreferences prefs = context.getSharedPreferences("device", Context.MODE_PRIVATE);
            id = prefs.getString("device_id", null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("device_id", id).apply();
            }
        }
        return id;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * A time in epoch milliseconds (as text) as "today HH:mm", "yesterday HH:mm" with the app's
     * labels, else "yyyy-MM-dd HH:mm".
     */
    public static String formatTime(String millis, Context context) {
        Date date = new Date(Long.parseLong(millis.trim()));
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        String clock = new SimpleDateFormat("HH:mm").format(date);
        if (!date.before(day.getTime())) {
            return context.getString(R.string.today) + " " + clock;
        }
        day.add(Calendar.DAY_OF_MONTH, -1);
        if (!date.before(day.getTime())) {
            return context.getString(R.string.yesterday) + " " + clock;
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }

    /** Asks the launcher for a home-screen shortcut that opens url in the activity cls. */
    public static void createShortcut(Activity activity, Class<?> cls, String url, String title, Bitmap icon) {
        pinShortcut(activity, new Intent(activity, cls).setAction(Intent.ACTION_VIEW).setData(Uri.parse(url)), url, title, icon);
    }

    /** Asks the launcher for a home-screen shortcut that opens url in this app. */
    public static void createShortcut(Activity activity, String url, String title, Bitmap icon) {
        pinShortcut(activity, viewIntent(activity, url), url, title, icon);
    }

    /** The same, with no icon of its own. */
    public static void addShortcut(Context context, String title, String url) {
        pinShortcut(context, viewIntent(context, url), url, title, null);
    }

    private static Intent viewIntent(Context context, String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(context.getPackageName());
    }

    private static void pinShortcut(Context context, Intent intent, String id, String title, Bitmap icon) {
        ShortcutInfoCompat.Builder builder = new ShortcutInfoCompat.Builder(context, id)
                .setShortLabel(title == null || title.length() == 0 ? id : title).setIntent(intent);
        if (icon != null) {
            builder.setIcon(IconCompat.createWithBitmap(icon));
        }
        ShortcutManagerCompat.requestPinShortcut(context, builder.build(), null);
    }

    /** Writes the bitmap as a PNG file. */
    public static void saveBitmap(Bitmap bitmap, String path) throws IOException {
        FileOutputStream out = new FileOutputStream(path);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }
}
