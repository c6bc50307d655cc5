package com.oa.eastfirst;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.liantong.browser.R;
import com.oa.eastfirst.db.DownloadTaskManager;
import com.oa.eastfirst.entity.FileInfo;
import com.oa.eastfirst.misc.ApkInstaller;
import com.oa.eastfirst.misc.AppConstants;
import com.oa.eastfirst.misc.FileDownloader;
import com.oa.eastfirst.misc.ToastUtils;

import java.io.File;

/**
 * Downloads the file at the extra "url" into the package folder. A finished file joins the
 * download manager's list and is opened for installing; the service stops when its last
 * download is over.
 */
public class DownLoadService extends Service implements FileDownloader.DownloadListener {
    private int running;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent == null ? null : intent.getStringExtra("url");
        if (url != null) {
            running++;
            FileDownloader downloader = new FileDownloader(this, url, false);
            downloader.setListener(this);
            downloader.beginDownload();
        } else if (running == 0) {
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    public void onProgress(String url, String savePath, String size, int percent) {
    }

    /** The download stopped on an error. */
    public void onSuccess(String url, String savePath, String msg) {
        ToastUtils.show(this, R.string.download_error);
        finishOne();
    }

    /** The whole file is at savePath. */
    public void onFailure(String url, String savePath) {
        FileInfo info = new FileInfo();
        info.setUrl(url);
        info.setPath(savePath);
        info.setName(new File(savePath).getName());
        ApkInstaller.buildFileInfo(this, savePath, info);
        info.setPackageName(ApkInstaller.getPackageName(this, savePath));
        info.setStatus(AppConstants.defaultDownloadStatus);
        new DownloadTaskManager(this).saveFileInfo(info);
        ApkInstaller.installApk(this, savePath);
        finishOne();
    }

    private void finishOne() {
        if (--running == 0) {
            stopSelf();
        }
    }
}
