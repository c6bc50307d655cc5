/*
 * Decides how to fetch an APK url: on Wi-Fi it downloads at once, on any other network it asks
 * first through a confirm dialog, and offline it does nothing.
 */
package com.oa.eastfirst;

import android.content.Context;

import com.liantong.browser.R;
import com.oa.eastfirst.misc.ApkInstaller;
import com.oa.eastfirst.misc.CommonDialog;
import com.oa.eastfirst.misc.HttpClient;
import com.oa.eastfirst.misc.NetworkUtils;

class DownloadPromptRunnable implements Runnable {

    private final Context context;
    private final String url;

    DownloadPromptRunnable(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void run() {
        // Wi-Fi is tested before general connectivity, so a Wi-Fi link never shows the prompt.
        if (NetworkUtils.isWifiConnected(context)) {
            ApkInstaller.startDownload(url, context);
        } else if (NetworkUtils.isConnected(context)) {
            // Any exception while building or showing the dialog is swallowed, so no prompt
            // appears and no download starts.
            try {
                CommonDialog commondialog = new CommonDialog(context, true);
                commondialog.setTitleRes(R.string.Tips);
                commondialog.setMessageRes(com.mobilewindowlib.R.string.no_wifi)
                        .setConfirmButton(context.getString(R.string.Confirm),
                                new DownloadConfirmClickListener(this, url, context))
                        .setCancelButton(context.getString(R.string.Cancel),
                                new DialogDismissListener(this)).show();
            } catch (Exception exception) {
                ;
            }
            // Cleared only on the non-Wi-Fi connected path, right after the dialog is shown or
            // fails, before the user answers.
            MainActivity.sAddressForOtherApp = null;
        }
    }
}
