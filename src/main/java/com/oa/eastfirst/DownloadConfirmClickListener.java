/*
 * Confirm handler of the download prompt that starts the APK download for the url and context it
 * was built with.
 */
package com.oa.eastfirst;

import android.content.Context;
import android.content.DialogInterface;

import com.oa.eastfirst.misc.ApkInstaller;

/**
 * DownloadPromptRunnable中使用的确认按钮点击监听器
 */
class DownloadConfirmClickListener implements DialogInterface.OnClickListener {

    final DownloadPromptRunnable owner;
    private final String url;
    private final Context context;

    DownloadConfirmClickListener(DownloadPromptRunnable downloadpromptrunnable,
                                 String url, Context context) {
        owner = downloadpromptrunnable;
        this.url = url;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The download starts before the dialog is dismissed; both values come from the prompt
        // that created this listener.
        ApkInstaller.startDownload(url, context);
        dialogInterface.dismiss();
    }
}
