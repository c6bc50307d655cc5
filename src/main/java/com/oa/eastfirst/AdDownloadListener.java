/*
 * Handles download events for an ad's file on behalf of a click listener, and works on the state
 * kept by the object reached through owner.owner: its status text, context, ad info, download URL,
 * downloadStarted flag, progress percent and progress handler. Progress events are passed on as
 * handler messages. Success and failure events update the status text and hand the saved file to
 * ApkInstaller. Every callback reads those fields through the same two-step owner chain, so that
 * chain must be set before any download starts.
 */
package com.oa.eastfirst;

import android.os.Message;

import com.liantong.browser.R;
import com.oa.eastfirst.entity.ApkInfo;
import com.oa.eastfirst.misc.ApkInstaller;
import com.oa.eastfirst.misc.FileDownloader;

class AdDownloadListener implements FileDownloader.DownloadListener {

    AdDownloadListener(AdDetailClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(String url, String savePath) {
        try {
            // Nothing happens unless the status text and the context both exist. Without a save
            // path, only the status text changes.
            if (owner.owner.statusText != null && owner.owner.context != null) {
                owner.owner.statusText.setText(R.string.install_running);
                if (savePath != null) {
                    // The package name is read from the saved file. It is stored on the ad info
                    // only when that read returns something, but the path and the cleared
                    // downloadStarted flag are stored either way.
                    ApkInfo apkInfo = ApkInstaller.getApkInfo(
                            owner.owner.context, savePath);
                    if (owner.owner.adInfo != null) {
                        if (apkInfo != null) {
                            owner.owner.adInfo.setPackageName(apkInfo
                                    .getPkg());
                        }
                        owner.owner.downloadStarted = false;
                        owner.owner.adInfo.setApkPath(savePath);

                        // Both branches call installApk. They differ only in the status text: an
                        // install message for URLs ending in ".apk", an open-app message for any
                        // other URL.
                        if (owner.owner.downloadUrl != null
                                && owner.owner.downloadUrl.endsWith(".apk")) {
                            owner.owner.statusText.setText(R.string.com_install);
                            ApkInstaller.installApk(
                                    owner.owner.context, savePath);
                        } else {
                            owner.owner.statusText
                                    .setText(com.mobilewindowlib.R.string.recom_app_open);
                            ApkInstaller.installApk(owner.owner.context,
                                    savePath);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onProgress(String title, String savePath, String url, int percent) {
        if (owner.owner.context != null) {
            // The static defaultUrl is filled by the first progress event that arrives while it is
            // null, so later downloads do not replace it.
            if (AdDetailView.defaultUrl == null) {
                AdDetailView.defaultUrl = url;
            }
            owner.owner.progressPercent = percent;
            // The handler receives what=1 and arg1 set to the percent. obj is a two-element array
            // {savePath, url}. For example, 40% on "/sd/a.apk" gives arg1=40 and obj={"/sd/a.apk",
            // url}.
            Message message = owner.owner.progressHandler
                    .obtainMessage();
            message.arg1 = owner.owner.progressPercent;
            String[] paths = new String[2];
            paths[0] = savePath;
            paths[1] = url;
            message.obj = paths;
            message.what = 1;
            owner.owner.progressHandler
                    .sendMessage(message);
        }
    }

    @Override
    public void onSuccess(String url, String savePath, String msg) {
        // Only the exact message "completely" counts as finished, and msg must not be null. Any
        // other message shows the network-error text. A finished download is installed only when
        // the download URL ends with ".apk".
        if (msg.equals("completely")) {
            if (owner.owner.downloadUrl != null
                    && owner.owner.downloadUrl.endsWith(".apk")) {
                owner.owner.statusText.setText(R.string.com_install);
                ApkInstaller.installApk(owner.owner.context,
                        savePath);
            }
        } else
            owner.owner.statusText
                    .setText(R.string.net_error);
    }

    /**
     * This is the click listener that created the download. The view state is reached through its
     * own owner field.
     */
    final AdDetailClickListener owner;
}
