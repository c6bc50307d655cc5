/*
 * Dialog button handler that removes an existing APK file, starts DownLoadService with the url in
 * a "url" extra, and then shows the install prompt.
 */
package com.oa.eastfirst.misc;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.oa.eastfirst.DownLoadService;

import java.io.File;

class DownloadClickListener implements DialogInterface.OnClickListener {
    private final File apkFile;
    private final Context context;
    private final String url;

    DownloadClickListener(File apkFile, Context context, String url) {
        this.apkFile = apkFile;
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // File.delete returns false instead of throwing when the file is missing; the result is
        // ignored, so the service is started either way.
        apkFile.delete();
        Intent startDown = new Intent();
        startDown.setClass(context, DownLoadService.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        startDown.putExtras(bundle);
        context.startService(startDown);
        ApkInstaller.showInstallPrompt(context);
    }
}
