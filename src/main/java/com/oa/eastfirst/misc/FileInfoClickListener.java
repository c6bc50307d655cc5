/*
 * On a dialog click, builds a FileInfo record for a downloaded file, marks whether the app in it
 * is already installed, and saves the record through DownloadTaskManager.
 */
package com.oa.eastfirst.misc;

import android.content.Context;
import android.content.DialogInterface;

import com.oa.eastfirst.db.DownloadTaskManager;
import com.oa.eastfirst.entity.FileInfo;

class FileInfoClickListener implements DialogInterface.OnClickListener {
    private final Context appContext;
    private final String filePath;
    private final String fileName;
    private final String fileUrl;

    FileInfoClickListener(String filePath, String fileName,
                          String fileUrl, Context appContext) {
        this.filePath = filePath;
        this.fileName = fileName;
        this.fileUrl = fileUrl;
        this.appContext = appContext;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FileInfo info = new FileInfo();
        info.setPath(filePath);
        info.setName(fileName);
        info.setUrl(fileUrl);
        // buildFileInfo receives the partly filled record, and its return value replaces it, so
        // what it returns is what gets saved.
        info = ApkInstaller.buildFileInfo(appContext, filePath,
                info);
        String packageName = ApkInstaller.getPackageName(appContext, filePath);
        // Status "1" means the package read from the APK is installed; "0" covers both a package
        // that is not installed and a file whose package name came back null.
        if (packageName != null
                && CommonUtils.isAppInstalled(appContext,
                ApkInstaller.getPackageName(appContext,
                        filePath))) {
            info.setStatus("1");
        } else {
            info.setStatus("0");
        }
        // The package name is stored even when it is null.
        info.setPackageName(packageName);
        new DownloadTaskManager(appContext).saveFileInfo(info);
        dialog.dismiss();
    }
}
