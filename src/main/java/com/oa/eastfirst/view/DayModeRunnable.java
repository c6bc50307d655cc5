/*
 * Switches the app to day mode: saves "day" under the "mode" preference, clears the global night
 * flag, asks MainActivity to apply day colours, and sets the day theme on the host's context.
 */
package com.oa.eastfirst.view;

import android.view.View;
import android.widget.TextView;

import com.liantong.browser.R;
import com.oa.eastfirst.MainActivity;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.misc.PreferenceUtils;

class DayModeRunnable implements Runnable {
    DayModeRunnable(BottomBarMenu outer) {
        host = outer;
    }

    private final BottomBarMenu host;

    public void run() {
        PreferenceUtils.putString(host.context, "mode", "day");
        BaseApplication.isNightMode = false;
        ((MainActivity) host.context).changeDayMode(null);
        View item = host.gridView.getChildAt(6);
        // The grid child at index 6 may be absent; then only its relabel to offer night mode is
        // skipped.
        if (item != null) {
            ((TextView) item.findViewById(R.id.title)).setText(host.context.getString(R.string.night_mode));
            item.setTag(R.id.title, host.context.getString(R.string.night_mode));
        }
        host.context.setTheme(R.style.DayTheme);
    }
}
