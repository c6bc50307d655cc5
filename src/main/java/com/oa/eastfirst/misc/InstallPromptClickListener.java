/*
 * Dialog button handler that shows the APK install prompt through ApkInstaller; it does not
 * dismiss the dialog itself.
 */
package com.oa.eastfirst.misc;

import android.content.Context;
import android.content.DialogInterface;

class InstallPromptClickListener implements DialogInterface.OnClickListener {
    private final Context context;

    InstallPromptClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ApkInstaller.showInstallPrompt(context);
    }
}
