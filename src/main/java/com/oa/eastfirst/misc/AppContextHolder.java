package com.oa.eastfirst.misc;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.liantong.browser.R;
import com.oa.eastfirst.application.BaseApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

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

    /** The status bar in the colour of the screens' title bars, night or day. */
    public static void applyStatusBar(Activity activity) {
        applyStatusBar(activity, BaseApplication.isNightMode ? R.color.night_tab_background : R.color.homeTopColorValue1);
    }

    public static void applyStatusBar(Activity activity, int colorRes) {
        setStatusBarBackground(activity, colorRes, false);
    }

    /**
     * Makes the status bar translucent and tints it with the colour or drawable resource;
     * darkIcons: dark status bar icons and text.
     */
    public static void setStatusBarBackground(Activity activity, int resId, boolean darkIcons) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        SystemBarHelper bar = new SystemBarHelper(activity);
        bar.setStatusBarTintEnabled(true);
        bar.setStatusBarTintResource(resId);
        bar.setStatusBarDarkMode(darkIcons, activity);
    }

    /**
     * How long before now the time was: under a minute "just now", then minutes, then hours, and
     * from a day on its date (MM-dd).
     */
    public static String formatTime(long now, long time) {
        Resources res = getContext().getResources();
        long minutes = (now - time) / 60000;
        if (minutes < 1) {
            return res.getString(R.string.just_now);
        } else if (minutes < 60) {
            return res.getString(R.string.minutes_ago, minutes);
        } else if (minutes < 24 * 60) {
            return res.getString(R.string.hours_ago, minutes / 60);
        }
        return new SimpleDateFormat("MM-dd").format(new Date(time));
    }

    /** A time in milliseconds, as formatTime shows it now. */
    public static String formatDate(long time) {
        return formatTime(System.currentTimeMillis(), time);
    }

    /** A news date "yyyy-MM-dd HH:mm[:ss]", as formatTime shows it now; other text as it is. */
    public static String formatDate(String date) {
        try {
            return formatDate(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(date).getTime());
        } catch (Exception e) {
            return date;
        }
    }

    /** The text of the list divider that marks where the last refresh ended. */
    public static String formatLastRefresh(long time) {
        return getContext().getString(R.string.last_refresh, formatDate(time));
    }

    /**
     * Turns a news item's time view into its label: promoted (0), hot (1), video (2), topic (3),
     * picture (4), recommended (5) or warm (6), white on the label's colour.
     */
    public static void applyItemStyle(TextView view, int style) {
        Resources res = view.getResources();
        TypedArray colors = res.obtainTypedArray(R.array.news_item_label_colors);
        view.setText(res.getStringArray(R.array.news_item_labels)[style]);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(colors.getColor(style, Color.GRAY));
        colors.recycle();
    }

    public static void setBackgroundColorRes(View view, int colorRes) {
        view.setBackgroundColor(view.getResources().getColor(colorRes));
    }
}
