/*
 * Receives progress from a FileDownloader started by AdDownloadClickListener. It mirrors that
 * progress onto one row's progress bar and percentage text, and into the entry's install status.
 * When progress reaches 100, or when onFailure is called, the status becomes the install string.
 * The click listener reads that string and installs instead of downloading.
 */
package com.oa.eastfirst.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.liantong.browser.R;
import com.oa.eastfirst.entity.AdInfo;
import com.oa.eastfirst.misc.ApkInstaller;
import com.oa.eastfirst.misc.FileDownloader;

class AdDownloadCallback implements FileDownloader.DownloadListener {
	final AdDownloadClickListener clickListener;
	private final AdInfo adInfo;
	private final TextView statusText;
	private final ProgressBar progressView;
	private final Context context;

	AdDownloadCallback(AdDownloadClickListener clickListener, ProgressBar progressView,
			TextView statusText, AdInfo mAdInfo, Context cxt) {
		this.clickListener = clickListener;
		this.progressView = progressView;
		this.statusText = statusText;
		this.adInfo = mAdInfo;
		this.context = cxt;
	}

	@Override
	public void onProgress(String url, String filename, String filePath, int progress) {
		if (progressView != null) {
			progressView.setProgress(progress);
		}
		if (statusText != null) {
			statusText.setText(progress + "%");
		}
		// At 100 the percentage is replaced by the install text, and the stored status changes so
		// the next click installs the package instead of toggling the download.
		if (progress == 100) {
			if (statusText != null) {
				statusText.setText(R.string.com_install);
			}
			if (adInfo != null) {
				adInfo.setInstallStatus(context.getString(R.string.com_install));
			}
		}
	}

	@Override
	public void onSuccess(String url, String filename, String filePath) {
	}

	@Override
	public void onFailure(String err, String message) {
		// The message is treated as the local package path. It is installed when non-empty and
		// stored on the entry so a later install click can reuse it.
		if (!TextUtils.isEmpty(message)) {
			ApkInstaller.installApk(clickListener.adapter.context, message);
		}
		if (adInfo != null) {
			adInfo.setApkPath(message);
			adInfo.setInstallStatus(context.getString(R.string.com_install));
		}
		if (statusText != null) {
			statusText.setText(R.string.com_install);
		}
	}
}
