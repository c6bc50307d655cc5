/*
 * Chrome-client callbacks for an X5 web view, all working on state held by the shared
 * WebPageController. Page alert and confirm prompts become app dialogs whose buttons answer the
 * JsResult, and full-screen video swaps the page for a container from MainActivity and back. Real
 * load progress is blended with the controller's fake counter, and file picking is started for
 * uploads. Each received title is written to the bookmark database as history and passed to the
 * controller's title listener. Site icons and touch icons are saved to the icon cache path on the
 * TaskExecutor, in files named after the page host.
 */
package com.oa.eastfirst.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.liantong.browser.R;
import com.oa.eastfirst.MainActivity;
import com.oa.eastfirst.db.BookmarkDatabase;
import com.oa.eastfirst.domain.WebsiteInfo;
import com.oa.eastfirst.misc.AppConstants;
import com.oa.eastfirst.misc.CommonDialog;
import com.oa.eastfirst.task.TaskExecutor;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.io.File;

class BrowserChromeClient extends WebChromeClient {
	/**
	 * Set by onShowCustomView when it stores a custom view; onHideCustomView only reads it after
	 * that has happened.
	 */
	private FrameLayout videoContainer;

	BrowserChromeClient(WebPageController controller) {
		this.controller = controller;
	}

    @Override
    public boolean onJsAlert(WebView view, String url, String message,
                     final JsResult result) {
		try {
			new CommonDialog(controller.context)
				.setTitle(
					controller.context
						.getString(com.mobilewindowlib.R.string.IeConfirmDlg))
				.setMessage(message)
				.setIcon(R.drawable.icon_question)
				.setConfirmButton(
					controller.context
						.getString(R.string.Confirm),
					new AlertOkListener(this, result))
				.setCancelButton(
					controller.context
						.getString(R.string.Cancel),
					new AlertCancelListener(this, result)).show();
		} catch (Exception e) {
			// If the dialog cannot be built or shown, cancelling here keeps the page's script from
			// waiting on an alert that is never answered.
			result.cancel();
		}
		// True marks the alert as handled here, so the web view shows no prompt of its own.
		return true;
	}

    @Override
    public boolean onJsConfirm(WebView view, String url, String message,
                       final JsResult result) {
		// Confirm maps to result.confirm() and Cancel to result.cancel(), which the page's
		// confirm() call receives as true and false.
		new CommonDialog(controller.context)
			.setTitle(
				controller.context
					.getString(com.mobilewindowlib.R.string.IeSelectDlg))
			.setMessage(message)
			.setIcon(R.drawable.icon_question)
			.setConfirmButton(
				controller.context.getString(R.string.Confirm),
				new ConfirmOkListener(this, result))
			.setCancelButton(
				controller.context.getString(R.string.Cancel),
				new ConfirmCancelListener(this, result)).show();
		return true;
	}

    @Override
    public void onShowCustomView(View view,
                         IX5WebChromeClient.CustomViewCallback callback) {
        ((Activity) controller.context)
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // The page is hidden and landscape requested before the check, so this also happens when
        // the request is refused below.
        controller.webView.setVisibility(View.GONE);
        // Only one custom view at a time: while one is stored, the new request is answered at once
        // with onCustomViewHidden.
        if (controller.customView != null) {
            callback.onCustomViewHidden();
        } else {
            // Both the container's layout params and the added view's params use the default
            // display's width and height, so the video covers the whole display.
            int screenWidth = ((Activity) controller.context)
                .getWindowManager().getDefaultDisplay().getWidth();
            int screenHeight = ((Activity) controller.context)
                .getWindowManager().getDefaultDisplay().getHeight();
            videoContainer = ((MainActivity) controller.context)
                .getVedioView();
            videoContainer.bringToFront();
            videoContainer.setLayoutParams(new RelativeLayout.LayoutParams(
                screenWidth, screenHeight));
            videoContainer
                .addView(view, new ViewGroup.LayoutParams(screenWidth,
                    screenHeight));
            // Storing the view marks full-screen as active; onHideCustomView returns early while
            // this is null.
            controller.customView = view;
            controller.customViewCallback = callback;
            videoContainer.setVisibility(View.VISIBLE);
            controller.webView.setVideoFullScreen(
                controller.context, true);
        }
    }

    @Override
    public void onHideCustomView() {
        // Nothing to undo unless onShowCustomView stored a view; after that the steps run in
        // reverse order and finish by showing the page again.
        if (controller.customView == null) {
            return;
        }
        ((Activity) controller.context)
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        controller.customView.setVisibility(View.GONE);
        videoContainer.removeView(controller.customView);
        controller.customView = null;
        videoContainer.setVisibility(View.GONE);
        controller.customViewCallback.onCustomViewHidden();
        controller.webView.setVisibility(View.VISIBLE);
    }

	/**
	 * 展示进度
	 * 
	 * @param view
	 * @param newProgress
	 */
	@Override
    public void onProgressChanged(WebView view, int newProgress) {
        // controller.progress is the fake counter advanced by ProgressHandler, and newProgress is
        // the real value. While both are 90 or below, the bar shows the fake value; once either
        // passes 90, the real value is shown and progressComplete stops the fake loop. Example:
        // fake 40 with real 95 shows 95, while fake 40 with real 60 shows 40.
        if (controller.progress > 90
            || newProgress > 90) {
            controller.progressComplete = true;
            controller.progressBar.setProgress(newProgress);
        } else {
            controller.progressComplete = false;
            controller.progressBar.setProgress(controller.progress);
        }
        // Hidden at 100 and shown again on any later value below 100, such as the start of the
        // next load.
        if (newProgress == 100) {
            controller.progressBar.setVisibility(View.INVISIBLE);
        } else if (controller.progressBar.getVisibility() != View.VISIBLE) {
            controller.progressBar.setVisibility(View.VISIBLE);
        }
        // Called with false on every step, so a script is injected only when theme mode or global
        // night mode is on.
        controller.applyNightMode(false);
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg,
            String acceptType, String capture) {
        // 上传文件回调
        controller.setUploadCallback(uploadMsg);
        // The chosen file comes back in the activity's onActivityResult under request code 1000;
        // the callback stored just above can be read there through controller.getUploadMessage().
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        ((Activity) controller.context)
            .startActivityForResult(
                Intent.createChooser(i, "choose files"),
                1000);
    }

    @Override
	    public View getVideoLoadingProgressView() {
		// Inflated once and cached on the controller, so later video loads reuse the same view.
		if (controller.loadingView == null) {
			LayoutInflater inflater = LayoutInflater
				.from(controller.context);
			controller.loadingView = inflater.inflate(
				R.layout.layout_progress, null);
		}
		return controller.loadingView;
	}

	/**
	 * 收到网页标题，记录历史
	 */
	@Override
    public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		// Each title callback inserts a history entry holding the title, the current time in
		// milliseconds as a string and the view's current URL.
		WebsiteInfo info = new WebsiteInfo();
		info.setTitle(title);
		info.setTime(System.currentTimeMillis() + "");
		info.setUrl(view.getUrl());
		BookmarkDatabase dao = new BookmarkDatabase(
			controller.context, false);
		dao.insert(info);
		controller.pageTitle = title;
        if (controller.titleListener != null) {
            controller.titleListener.onPageTitleChanged(controller.pageTitle);
        }
	}

	@Override
	public boolean onCreateWindow(WebView view, boolean isDialog,
			boolean isUserGesture, Message resultMsg) {
		return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
	}

	/**
	 * 网站图标
	 **/
	@Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
		super.onReceivedIcon(view, icon);

		// The icon is written on the TaskExecutor instead of the UI thread; a URL without a host
		// saves nothing.
		if (view != null && view.getUrl() != null) {
			String host = Uri.parse(view.getUrl()).getHost();
			if (host != null) {
				TaskExecutor.getInstance().execute(
					new SaveIconRunnable(this, host, icon));
			}
			// Clears the flag that getSaveUrlInfo sets when it has no favicon, but only once an
			// icon arrives for the host it recorded.
			if (controller.needsFaviconFix) {
				if (controller.faviconHost != null
					&& controller.faviconHost.equals(host)) {
					controller.needsFaviconFix = false;
				}
			}
		}
	}

	/**
	 * 新开一个线程下载 touch icon
	 **/
	@Override
    public void onReceivedTouchIconUrl(WebView view, String url,
                               boolean precomposed) {
		super.onReceivedTouchIconUrl(view, url, precomposed);
		String host = Uri.parse(view.getUrl()).getHost();
		if (host == null) {
			return;
		}
		final String path = host
			.replace(".", "_").replace("/", "_").replace(":", "_");
		String absolutePath = AppConstants.webIconCachePath
			+ "/" + path + ".png";
		File pngFile = new File(absolutePath);
		if (!pngFile.exists()) {
			TaskExecutor.getInstance().execute(
				new SaveTouchIconRunnable(this, url, path));
		}
	}

	/**
	 * Shared page state; every callback here reads or writes its fields.
	 */
	final WebPageController controller;
}
