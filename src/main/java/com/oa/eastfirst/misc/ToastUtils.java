package com.oa.eastfirst.misc;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Short messages for the user.
 */
public class ToastUtils {
    public static void show(Context context, int resId) {
        show(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, int resId) {
        show(context, context.getString(resId), Toast.LENGTH_LONG);
    }

    /** A message for code that has no context of its own. */
    public static void showToast(String text) {
        show(AppContextHolder.getContext(), text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String text, int duration) {
        show(context, text, duration, false);
    }

    /** centered: in the middle of the screen instead of the usual place near the bottom. */
    public static void show(Context context, String text, int duration, boolean centered) {
        Toast toast = Toast.makeText(context, text, duration);
        if (centered) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
