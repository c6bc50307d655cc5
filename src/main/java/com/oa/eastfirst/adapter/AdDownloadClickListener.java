/*
 * Handles a tap on an ad row's progress bar. The entry's install status, stored as display text,
 * picks the action: install the stored package, launch the installed app, or start, pause or
 * resume a download. The FileDownloader is kept as the progress bar's tag, so a listener created
 * on a later bind finds the same task.
 */
package com.oa.eastfirst.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.liantong.browser.R;
import com.oa.eastfirst.entity.AdInfo;
import com.oa.eastfirst.misc.ApkInstaller;
import com.oa.eastfirst.misc.FileDownloader;

class AdDownloadClickListener implements View.OnClickListener {
	final AdAdapter adapter;
	private final AdInfo adInfo;
	private final TextView statusText;
	private final ProgressBar progressView;
	private final Context context;
	FileDownloader downloadTask;

	AdDownloadClickListener(AdAdapter adapter, AdInfo adInfo, TextView statusText,
			ProgressBar progressView, Context context) {
		this.adapter = adapter;
		this.adInfo = adInfo;
		this.statusText = statusText;
		this.progressView = progressView;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// Status strings are compared against the same localized resources that AdDownloadCallback
		// writes, so both sides must use these ids.
		if (adapter.context.getString(R.string.com_install).equals(adInfo.getInstallStatus())) {
			ApkInstaller.installApk(adapter.context, adInfo.getApkPath());
		} else if (adapter.context.getString(R.string.com_install_run).equals(
				adInfo.getInstallStatus())) {
			ApkInstaller.launchApp(adapter.context, adInfo.getPackageName());
		} else {
			// Toggles a task this listener already holds: a stopped task resumes and shows its
			// last percentage, and a running one is paused.
			if (downloadTask != null) {
				if (downloadTask.isStopped()) {
					downloadTask.resumeDownload();
					statusText.setText(progressView.getProgress() + "%");
				} else {
					downloadTask.pauseOrCancel();
					statusText.setText(R.string.pause);
				}
			}
			// If the bar has no task yet, one is created, stored in the tag, the display is reset
			// to 0% and the task starts. Otherwise the task is taken from the tag. On a freshly
			// bound listener the first click only picks the task up, and the toggle above applies
			// from the next click.
			if (progressView.getTag() == null) {
				downloadTask = new FileDownloader(adapter.context, adInfo.getUrl(), true);
				progressView.setTag(downloadTask);
				statusText.setText("0%");
				progressView.setProgress(0);
				downloadTask.setListener(new AdDownloadCallback(this, progressView, statusText,
						adInfo, context));
				downloadTask.startDownload();
			} else {
				downloadTask = (FileDownloader) progressView.getTag();
			}
		}
	}
}
