package com.oa.eastfirst;

import android.text.TextUtils;
import android.view.View;

import com.oa.eastfirst.misc.ApkInstaller;
import com.oa.eastfirst.misc.FileDownloader;

/**
 * The special version page's button: downloads the app (AdDownloadListener installs it when it
 * is in); once downloaded, installs it again.
 */
class AdDetailClickListener implements View.OnClickListener {
    final AdDetailView owner;

    AdDetailClickListener(AdDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.adInfo != null && owner.adInfo.getApkPath() != null) {
            ApkInstaller.installApk(owner.context, owner.adInfo.getApkPath());
        } else if (!owner.downloadStarted && !TextUtils.isEmpty(owner.downloadUrl)) {
            owner.downloadStarted = true;
            FileDownloader downloader = new FileDownloader(owner.context, owner.downloadUrl, true);
            downloader.setListener(new AdDownloadListener(this));
            downloader.startDownload();
        }
    }
}
