package com.oa.eastfirst.misc;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.oa.eastfirst.application.BaseApplication;

/**
 * The application context and main-thread handler for code that has no context of its own, and
 * the shared text sizes and small view helpers of the screens.
 */
public class AppContextHolder {
    /** Values of the "text_size" preference: font sizes in sp. */
    public static final int textSizeSmall = 14;
    public static final int textSizeMiddle = 16;
    public static final int textSizeLarge = 18;
    public static int currentTextSize = textSizeMiddle;

    private static Context context;
    private static Handler mainHandler;

    public static void init() {
        context = BaseApplication.getContext();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static Context getContext() {
        return context != null ? context : BaseApplication.getContext();
    }

    public static void setContext(Context c) {
        context = c;
    }

    public static Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static void post(Runnable task) {
        getMainHandler().post(task);
    }

    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            post(task);
        }
    }

    public static void showToast(Context c, String text) {
        Toast.makeText(c, text, Toast.LENGTH_SHORT).show();
    }

    /** Height of the activity's window below the status bar. */
    public static int getContentHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.height();
    }
}
