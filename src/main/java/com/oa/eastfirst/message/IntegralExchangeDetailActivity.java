/*
 * Shows one exchange-details page, taken from the intent's "url" extra, in a WebView, with a
 * loading dialog shown from creation until a page finishes or fails. onCreate reads the URL,
 * builds the title bar and WebView, and then binds the back and retry listeners. The WebView
 * clients share the pageLoaded flag with onLoadFinished, which either hides the failure view or
 * shows it and posts an ExchangeReloadRunnable after 200 ms. When a load reaches 100% progress,
 * setNightView injects JavaScript that recolours the page body for theme or night mode. Pressing
 * back re-syncs the login state before finishing, if the user is logged in.
 */
package com.oa.eastfirst.message;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.liantong.browser.R;
import com.oa.eastfirst.BackClickListener;
import com.oa.eastfirst.MainActivity;
import com.oa.eastfirst.account.AccountManager;
import com.oa.eastfirst.account.LoginSyncTask;
import com.oa.eastfirst.account.UrlRewriter;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.base.BaseXINActivity;
import com.oa.eastfirst.domain.LoginInfo;
import com.oa.eastfirst.misc.AppContextHolder;
import com.oa.eastfirst.misc.IntegralUrls;
import com.oa.eastfirst.misc.NetworkUtils;

/**
 * Exchange details UI.
 */
@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
public class IntegralExchangeDetailActivity extends BaseXINActivity {
	// Offers URL handlers for mapping native method invocations based on URLs
	// loaded.
	private static String newWebViewAction = "js-m-action://newWebViewWithUrl";
	private static String backToLastViewAction = "js-m-action://backToLastView";
	private static String goToViewWithTagAction = "js-m-action://goToViewWithTag";
	private static String backToNotWebViewAction = "js-m-action://backToNotWebView";
	private static String shareWithWebdataAction = "js-m-action://shareWithWebdata";

	private LinearLayout contentLayout;
	private WebView webView;
	private WebSettings webSettings;
	private TextView titleView;
	private ImageView leftButton;
	View notifyView;
	TextView notifyText;
	private View failView;
	// Written by ExchangeViewClient and refreshNews and read by onLoadFinished to pick between
	// hiding the failure view and showing it with a retry.
	private boolean pageLoaded;
	private String currentUrl;
	private JavaScriptHelper jsHelper;
	// Created at most once in initViews and shown there; onPageFinished and onReceivedError
	// dismiss it.
	private LoadingDialog loadingDialog;
	private View nightView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_bonus);

		// Setting the application context.
		AppContextHolder.setContext(this);

		jsHelper = new JavaScriptHelper(this);

		// initViews loads currentUrl, so readUrlFromIntent must run first, and bindListeners uses
		// failView, which initViews looks up.
		readUrlFromIntent();
		initTitleBar();
		initViews();
		bindListeners();
	}

	private void initTitleBar() {
		titleView = (TextView) findViewById(R.id.text_titlebar_title);
		leftButton = (ImageView) findViewById(R.id.imgbtn_titlebar_left);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("");
	}

	private void bindListeners() {
		leftButton.setOnClickListener(new BackClickListener(IntegralExchangeDetailActivity.this));
		failView.setOnClickListener(new ExchangeRetryClickListener(IntegralExchangeDetailActivity.this));
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	@SuppressLint("NewApi")
	public void onResume() {
		super.onResume();
		// When the current URL contains loginUrl, the page is loaded again on every resume,
		// including the first one after onCreate; otherwise the WebView and its process-wide
		// timers just resume.
		if (!TextUtils.isEmpty(currentUrl) && currentUrl.contains(IntegralUrls.loginUrl)) {
			webView.loadUrl(currentUrl);
		}
		webView.onResume();
		webView.resumeTimers();
	}

	@Override
	@SuppressLint("NewApi")
	public void onPause() {
		super.onPause();
		webView.onPause();
		webView.pauseTimers();
	}

	@Override
	@SuppressLint("NewApi")
	protected void onStop() {
		super.onStop();
		System.gc();
	}

	/**
	 * Reads the URL from the launching intent.
	 */
	private void readUrlFromIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			String url = intent.getStringExtra("url");
			// An exact match of pointUrl or loginUrl is always rewritten, with no test-URL
			// exception, and anything else is kept; a null or empty extra leaves currentUrl null.
			if (!TextUtils.isEmpty(url)) {
				currentUrl = url;

				// Rewrite the point and login URLs.
				if (IntegralUrls.pointUrl.equals(url) || IntegralUrls.loginUrl.equals(url)) {
					currentUrl = UrlRewriter.rewrite(url);
				}
			}
		}
	}

	/**
	 * Set parameters for WebView
	 * 
	 * @param webview
	 */
	private void configureWebSettings(WebView webview) {
		// set web setting
		webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// Both branches select LOAD_NO_CACHE, and DOM storage, databases and the app cache are all
		// off with a zero app-cache size, so no page data is kept between loads.
		if (NetworkUtils.isConnected(IntegralExchangeDetailActivity.this)) {
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		} else {
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		}
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setDomStorageEnabled(false);
		webSettings.setDatabaseEnabled(false);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setAppCacheMaxSize(0);
		webSettings.setAllowFileAccess(false);
		webSettings.setAppCacheEnabled(false);
	}

	public void setNightView(boolean isActionFinished) {
		// Theme mode takes precedence: body text turns white over a transparent background and the
		// WebView background colour becomes 0, fully transparent. Otherwise night mode sets grey
		// text on a dark background, and day colours are written only when isActionFinished is
		// true. The progress callback passes false, so a day-mode load keeps the page's own
		// colours.
		if (BaseApplication.isThemeMode) {
			webView.loadUrl("javascript:(function(){"
					+ "document.getElementsByTagName('body')[0].style.webkitTextFillColor= '#ffffff';"
					+ "document.getElementsByTagName('body')[0].style.background='transparent';" + "})()");
			webView.setBackgroundColor(0);
		} else if (null != webView) {
			if (BaseApplication.isNightMode) {
				webView.loadUrl("javascript:(function(){"
						+ "document.getElementsByTagName('body')[0].style.webkitTextFillColor= '#aaaaaa';"
						+ "document.getElementsByTagName('body')[0].style.background='#151515';" + "})()");
			} else if (isActionFinished) {// 夜间转日间
				webView.loadUrl("javascript:(function(){"
						+ "document.getElementsByTagName('body')[0].style.webkitTextFillColor= '#000000';"
						+ "document.getElementsByTagName('body')[0].style.background='#f8f8f8';" + "})()");
			}
		}

	}

	private void initViews() {
		contentLayout = (LinearLayout) findViewById(R.id.ll_webcontent);
		notifyView = findViewById(R.id.notify_view);
		notifyText = (TextView) findViewById(R.id.notify_view_text);
		failView = findViewById(R.id.ll_fail_laoding);
		// The WebView is created in code with the application context and added to ll_webcontent
		// at full size.
		webView = new WebView(getApplicationContext());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		// Add WebView
		contentLayout.addView(webView, lp);

		// Set WebView parameters.
		configureWebSettings(webView);
		// There is no separate path for a missing URL; currentUrl is passed to loadUrl as it
		// stands.
		webView.loadUrl(currentUrl);
		webView.setWebViewClient(new ExchangeViewClient());
		webView.setWebChromeClient(new ExchangeChromeClient());
		jsHelper = new JavaScriptHelper(this);
		jsHelper.addJavascriptInterface(webView);

		if (loadingDialog == null)
			loadingDialog = LoadingDialog.create(IntegralExchangeDetailActivity.this);

		loadingDialog.show();
		nightView = findViewById(R.id.view_night);
		// The night overlay follows isNightMode alone, whatever the theme mode.
		if (BaseApplication.isNightMode) {

			nightView.setVisibility(View.VISIBLE);
		} else {

			nightView.setVisibility(View.GONE);
		}
	}

	private void scheduleReload() {
		// Posts an ExchangeReloadRunnable 200 ms later on the current thread's looper; each call
		// adds another post.
		new Handler().postDelayed(new ExchangeReloadRunnable(this), 200);
	}

	@Override
	public void onBackPressed() {
		System.out.println(getString(R.string.store_ui));
		// If the user is logged in, their stored LoginInfo is handed to LoginSyncTask.sync, with
		// null for the last two arguments, before the activity finishes; otherwise it just
		// finishes.
		AccountManager manager = AccountManager.getInstance(IntegralExchangeDetailActivity.this);
		LoginInfo userInfo = manager.getLoginInfo(AppContextHolder.getContext());
		if (manager.isLoggedIn()) {
			new LoginSyncTask().sync(AppContextHolder.getContext(), userInfo, null, null);
		}
		this.finish();
		super.onBackPressed();
	}

	/**
	 * Load finished.
	 */
	public void onLoadFinished(WebView webview) {
		// A false pageLoaded shows the failure view and posts a reload, so each failed load
		// schedules one more attempt.
		if (pageLoaded) {
			failView.setVisibility(View.GONE);
		} else {
			scheduleReload();
			failView.setVisibility(View.VISIBLE);
		}
	}

	public class ExchangeChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// Styling is reapplied each time a load reaches 100%, overriding the page's body
			// styles after they load.
			if (newProgress == 100) {
				setNightView(false);
			}
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			// Keeps the previous title when the page reports the profit or cannot_find_web string;
			// the latter also marks an error page in onPageFinished.
			if (getString(R.string.profit).equals(title) || getString(R.string.cannot_find_web).equals(title)) {
				;
			} else {
				titleView.setText(title);
			}
		}
	}

	@Override
	protected void onDestroy() {
		try {
			// The WebView is detached before destroy; any teardown exception is ignored so
			// super.onDestroy still runs.
			contentLayout.removeAllViews();
			webView.setVisibility(View.GONE);
			webView.stopLoading();
			webView.removeAllViews();
			webView.destroy();
			webView = null;
			contentLayout = null;
		} catch (Exception ex) {

		}
		super.onDestroy();
	}

	public class ExchangeViewClient extends WebViewClient {
		boolean firstLoad = true;

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Offline, a no_internet toast appears but routing still continues. Every URL is
			// consumed by returning true, and links with m_action=newWebViewWithUrl have no branch
			// of their own here, so they reach openLink.
			if (!NetworkUtils.isConnected(IntegralExchangeDetailActivity.this))
				AppContextHolder.showToast(IntegralExchangeDetailActivity.this, getString(R.string.no_internet));
			if (newWebViewAction.equals(url)) {
				jsHelper.excuteJavaScript(view, "newWebViewWithUrl", true);
			} else if (backToLastViewAction.contains(url)) {
				onBackPressed();
			} else if (goToViewWithTagAction.contains(url)) {
				jsHelper.excuteJavaScript(view, "goToViewWithTag", true);
			} else if (backToNotWebViewAction.contains(url)) {
				// CLEAR_TOP returns to an existing MainActivity and finishes the activities above
				// it.
				Intent intent = new Intent(IntegralExchangeDetailActivity.this, MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			} else if (shareWithWebdataAction.contains(url)) {
				jsHelper.excuteJavaScript(view, "shareWithWebdata", true);
			} else {
				jsHelper.openLink(view, currentUrl, url);
			}

			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			pageLoaded = true;
			// Assumes success and dismisses the dialog, then reverts on a known error title; with
			// an empty title onLoadFinished is skipped.
			loadingDialog.dismiss();
			String title = view.getTitle();
			if (!TextUtils.isEmpty(title)) {
				if (getString(R.string.cannot_find_web).equals(title) || "Webpage not available".equalsIgnoreCase(title)) {
					pageLoaded = false;
				}

				onLoadFinished(view);
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Re-enables JavaScript and shows the WebView at the start of every load.
			view.getSettings().setJavaScriptEnabled(true);
			webView.setVisibility(View.VISIBLE);
			super.onPageStarted(view, url, favicon);

		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// A load error dismisses the dialog, shows the failure view and posts a reload through
			// onLoadFinished.
			pageLoaded = false;
			loadingDialog.dismiss();
			onLoadFinished(view);
		}
	}

	public void refreshNews() {
		// Online, the existing WebView reloads and pageLoaded becomes true immediately, before the
		// outcome is known; offline, a retry is posted 200 ms later.
		if (NetworkUtils.isConnected(IntegralExchangeDetailActivity.this)) {
			if (webView != null) {
				webView.reload();
				pageLoaded = true;
			}
		} else {
			scheduleReload();
		}
	}

}
