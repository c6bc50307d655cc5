/*
 * Switches the app to night mode: sets the global night flag, saves "night" under the "mode"
 * preference, asks MainActivity to apply night colours, and sets the night theme on the host's
 * context.
 */
package com.oa.eastfirst.view;

import android.view.View;
import android.widget.TextView;

import com.liantong.browser.R;
import com.oa.eastfirst.MainActivity;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.misc.PreferenceUtils;

class NightModeRunnable implements Runnable {
    NightModeRunnable(BottomBarMenu outer) {
        host = outer;
    }

    private final BottomBarMenu host;

    public void run() {
        BaseApplication.isNightMode = true;
        PreferenceUtils.putString(host.context, "mode", "night");
        ((MainActivity) host.context).changeNightMode(null);
        // The grid child at index 6 may be absent; then only its relabel to offer day mode is
        // skipped.
        View item = host.gridView.getChildAt(6);
        if (item != null) {
            ((TextView) item.findViewById(R.id.title)).setText(host.context.getString(R.string.day_mode));
            item.setTag(R.id.title, host.context.getString(R.string.day_mode));
        }
        host.context.setTheme(R.style.NightTheme);
    }

}
