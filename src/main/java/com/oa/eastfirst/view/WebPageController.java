/*
 * Holds the state of one browser page and wires its helpers together. The constructor stores the
 * scroll web view, progress bar, title listener and context, configures the web settings, and
 * installs a PageWebViewClient and a BrowserChromeClient. Those clients and ProgressHandler read
 * and write its package-private fields: the fake progress counter, the custom-view state, the
 * favicon-fix flag, and the ad lists set through setAdUrlKeywords and setAdRules. It also builds
 * bookmark data for the current page, applies text zoom and night or theme styling, and passes
 * pause and resume on to the web view.
 */
package com.oa.eastfirst.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import com.liantong.browser.R;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.domain.SaveUrlBO;
import com.oa.eastfirst.entity.RuleItem;
import com.oa.eastfirst.misc.AppContextHolder;
import com.oa.eastfirst.misc.NetworkUtils;
import com.oa.eastfirst.ui.widget.X5WebView;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class WebPageController {
	public ScrollWebView webView;
	WebSettings settings;
	Context context;
	/* 标题栏的高度 */
	int titleBarHeight;
	/**
	 * Substrings of request URLs that shouldInterceptRequest blocks; a null or empty list turns
	 * blocking off.
	 */
	List<String> adUrlKeywords;
	private ArrayList<String> urlHistory = new ArrayList<String>();
	/* 正常状态下的图标 */
	protected Bitmap defaultFavicon;
	/* 网页标题 */
	String pageTitle;
	/* 进度条 */
	ProgressBar progressBar;
	/* 广告过滤规则 */
	List<RuleItem> adRules;

	/**
	 * Set together with faviconHost by getSaveUrlInfo when no favicon is available, and cleared by
	 * onReceivedIcon once an icon arrives for that host.
	 */
	boolean needsFaviconFix = false;
	String faviconHost; // use this to decide when to reset favicon

	View loadingView;
	/**
	 * Non-null only while full-screen video is shown; BrowserChromeClient sets and clears it.
	 */
	View customView;
	IX5WebChromeClient.CustomViewCallback customViewCallback;

	private boolean enabled = true;
	/* 侦听器 */
	public WebPageView titleListener;
	/* 用于更新进度条的值 */
	public int progress = 0;
	/* 是否改用网页的真实进度 */
	public boolean progressComplete = false;

	@SuppressLint("NewApi")
	public void updateFontSize(int textSize) {
		// Maps the app's text size setting to a zoom percentage: small gives 92, middle 98, large
		// 104, and any other value 110.
		if (textSize == AppContextHolder.textSizeSmall) {
			settings.setTextZoom(92);
		} else if (textSize == AppContextHolder.textSizeMiddle) {
			settings.setTextZoom(98);
		} else if (textSize == AppContextHolder.textSizeLarge) {
			settings.setTextZoom(104);
		} else {
			settings.setTextZoom(110);

		}
	}

	/**
	 * initViews dereferences the web view, progress bar and context, so these must be non-null;
	 * the title listener may be null because every use checks for it.
	 */
	public WebPageController(WebPageView webPageView, ScrollWebView webView,
			ProgressBar progress, Context context) {
		this.titleListener = webPageView;
		this.webView = webView;
		this.progressBar = progress;
		this.context = context;
		initViews();
	}

	private void initViews() {
		// In pixels; the web view is resized to its initial height minus this value at each
		// navigation and when a page finishes.
		titleBarHeight = context.getResources().getDimensionPixelSize(
				R.dimen.title_bar_height);
		configureSettings(webView);
		progressBar.setProgress(0);
		progressBar.setMax(100);
		progressBar.setBackgroundColor(Color.rgb(86, 146, 165));
		progressBar.setPadding(-5, 0, -5, 0);
		progressBar.setSecondaryProgress(0);
		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(chromeClient);
	}

	private void configureSettings(X5WebView webView) {
		settings = webView.getSettings();
		/* 设置支持JavaScript执行 */
		settings.setJavaScriptEnabled(true);
		/* 使用缓存模式 */

		if (NetworkUtils.isConnected(context)) {
			settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}

		settings.setDatabaseEnabled(true);
		/* 开启 Application Caches 功能 */
		settings.setAppCacheEnabled(true);
		settings.setBuiltInZoomControls(true);
		/* 设置 Application Caches 缓存文件的最大尺寸为 80M */
		settings.setAppCacheMaxSize(1024 * 1024 * 80);
		String appCacheDir = context.getApplicationContext()
				.getDir("cache", Context.MODE_PRIVATE).getPath();
		/* 设置是否启用文件访问。此项设置仅允许访问文件，并且默认情况下允许。 */
		settings.setAllowFileAccess(true);
		settings.setAppCachePath(appCacheDir);
		String dir = webView.getContext().getDir("database",
				Context.MODE_PRIVATE).getPath();
		settings.setDatabasePath(dir);
		/* 无图方式显示 */
		settings.setBlockNetworkImage(true);
		updateFontSize(AppContextHolder.currentTextSize);
		webView.applySettings();
	}

	/**
	 * Returns null unless the web view has a URL and a non-empty title. The favicon URL defaults
	 * to host plus "/favicon.ico" with no scheme. A public getTouchIconUrl method, if reflection
	 * finds one on the web view class, replaces it; any reflection failure keeps the default.
	 */
	public SaveUrlBO getSaveUrlInfo() {
		if (webView != null) {
			String url = webView.getUrl();
			String title = webView.getTitle();
			if (url != null && null != title && !title.equals("")) {
				SaveUrlBO saveUrlBO = new SaveUrlBO();
				saveUrlBO.setUrl(url);
				String host = Uri.parse(url).getHost();
				String faviconUrl = host + "/favicon.ico";
				try {
					Method getTouchIconUrlMethod = webView.getClass()
							.getMethod("getTouchIconUrl");
					faviconUrl = (String) getTouchIconUrlMethod
							.invoke(webView);
				} catch (Exception e) {
				}
				saveUrlBO.setFaviconUrl(faviconUrl);
				Bitmap faviconBitmap = webView.getFavicon();
				// When the web view has no favicon, the host is recorded and needsFaviconFix is
				// set if defaultFavicon is also null.
				if (faviconBitmap == null) {
					if (defaultFavicon != null) {
						faviconBitmap = defaultFavicon;
					} else {
						faviconBitmap = defaultFavicon;
						faviconHost = Uri.parse(url).getHost();
						needsFaviconFix = true;
					}
				}
				// One specific mobile host gets a fixed favicon URL on its main domain.
				if (host != null && host.contains("m.58.com")) {
					saveUrlBO.setFaviconUrl("http://www.58.com/favicon.ico");
				}
				saveUrlBO.setFaviconBitmap(faviconBitmap);
				saveUrlBO.setTitle(title);
				return saveUrlBO;
			}
		}
		return null;
	}

	public void setAdUrlKeywords(List<String> adUrlKeywords) {
		this.adUrlKeywords = adUrlKeywords;
	}

	public void setAdRules(List<RuleItem> adRules) {
		this.adRules = adRules;
	}

	/* 完成Activity回调的时调用 */
	public ValueCallback<Uri> getUploadMessage() {
		return uploadCallback;
	}

	public android.webkit.ValueCallback<Uri[]> getUploadMessages() {
		return uploadCallbackLollipop;
	}

	/* 处理Activity回调的内容 */
	public void setUploadCallback(ValueCallback<Uri> uploadCallback) {
		this.uploadCallback = uploadCallback;
	}

	/* 启动进度条 */
	public void startProgress() {
		// Resets the counter and completion flag before starting ProgressHandler with message 1
		// after 20 ms; from then on, onProgressChanged decides when real progress takes over.
		progressComplete = false;
		progress = 0;
		progressBar.setProgress(progress);
		progressBar.setVisibility(View.VISIBLE);
		progressHandler.sendEmptyMessageDelayed(1, 20);
	}

	public void applyNightMode(boolean isNightMode) {
		// Theme mode comes first: it makes the page body and the web view transparent and skips
		// night handling. Otherwise, global night mode injects grey text on a dark body. The
		// argument matters only when night mode is off, where true sets dark text on a light body.
		if (BaseApplication.isThemeMode) {
			webView.loadUrl("javascript:(function(){document.getElementsByTagName('body')[0].style.background='transparent';})()");
			webView.setBackgroundColor(Color.TRANSPARENT);
			return;
		}
		if (webView != null) {
			if (BaseApplication.isNightMode) {
				webView.loadUrl("javascript:(function(){document.getElementsByTagName('body')[0].style.webkitTextFillColor= '#aaaaaa';document.getElementsByTagName('body')[0].style.background='#151515';})()");
			} else if (isNightMode) {
				webView.loadUrl("javascript:(function(){document.getElementsByTagName('body')[0].style.webkitTextFillColor= '#000000';document.getElementsByTagName('body')[0].style.background='#f8f8f8';})()");
			}
		}
	}

	/**
	 * 网页暂停
	 * */
	public void pauseWebView() {
		if (null != webView) {
			webView.onPause();
		}

	}

	/**
	 * 网页恢复
	 * */
	public void resumeWebView() {
		if (null != webView) {
			// Also calls resumeTimers, so JavaScript timers restart along with the view.
			webView.onResume();
			webView.resumeTimers();
		}

	}

	/**
	 * Set by BrowserChromeClient.openFileChooser and read back through getUploadMessage when the
	 * chooser result arrives.
	 */
	private ValueCallback<Uri> uploadCallback;
	private android.webkit.ValueCallback<Uri[]> uploadCallbackLollipop;
	/* 进度条更新 handler */
	Handler progressHandler = new ProgressHandler(this);

	/**
	 * Field initialisers run before the constructor body, so both clients already exist when
	 * initViews installs them, even though they are declared last.
	 */
	public WebViewClient webViewClient = new PageWebViewClient(this);

	public WebChromeClient chromeClient = new BrowserChromeClient(this);
}
