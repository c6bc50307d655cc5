package com.oa.eastfirst.message;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.liantong.browser.R;
import com.oa.eastfirst.BackClickListener;
import com.oa.eastfirst.MainActivity;
import com.oa.eastfirst.account.UrlRewriter;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.base.BaseXINActivity;
import com.oa.eastfirst.misc.AppContextHolder;
import com.oa.eastfirst.misc.IntegralUrls;
import com.oa.eastfirst.misc.NetworkUtils;
import com.oa.eastfirst.misc.ToastUtils;

/**
 * Integral centre UI.
 */
@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
public class IntegralActivity extends BaseXINActivity {
	// Offers URL handlers for mapping native method invocations based on URLs
	// loaded.
	private static String newWebViewAction = "js-m-action://newWebViewWithUrl";
	// Each action constant is tested as constant.contains(url), so the exact action URL, or any
	// shorter string inside it, selects that branch.
	private static String backToLastViewAction = "js-m-action://backToLastView";
	private static String goToViewWithTagAction = "js-m-action://goToViewWithTag";
	private static String backToNotWebViewAction = "js-m-action://backToNotWebView";
	private static String shareWithWebdataAction = "js-m-action://shareWithWebdata";
	// New WebView page action
	private static String newWebViewParam = "&m_action=newWebViewWithUrl";

	private LinearLayout contentLayout;
	private WebView webView;
	private WebSettings webSettings;
	private TextView titleView;
	private ImageView leftButton;
	View notifyView;
	TextView notifyText;
	private View failView;
	// Set by the page callbacks and refreshNews; onLoadFinished reads it to choose between hiding
	// the failure view and showing it with a retry.
	private boolean pageLoaded;
	// The URL from the intent, possibly rewritten; null when no URL was given, which initViews and
	// refreshNews treat as a separate path.
	private String currentUrl;
	private JavaScriptHelper jsHelper;
	private RelativeLayout rootLayout;
	private View nightView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setSupportSildingFinish(true);

		setContentView(R.layout.activity_bonus);

		// Setting the application context.
		AppContextHolder.setContext(this);

		// Needed by onResume; initViews replaces it with a fresh instance when a URL is present.
		jsHelper = new JavaScriptHelper(this);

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
		leftButton.setOnClickListener(new BackClickListener(IntegralActivity.this));
		failView.setOnClickListener(new RetryClickListener(IntegralActivity.this));
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	@SuppressLint("NewApi")
	public void onResume() {
		 // On every resume, including the first after onCreate, the page's ajaxRefreshByMobile is
		 // run through jsHelper before the WebView and its timers resume; pauseTimers in onPause
		 // acts on all WebViews in the process, so these calls must stay paired.
		 super.onResume();
		 if(jsHelper!=null){
		 // AJAX refreshing
		 jsHelper.excuteJavaScript(webView,
		 "ajaxRefreshByMobile", false);
		 };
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
			// A null or empty extra leaves currentUrl null.
			if (!TextUtils.isEmpty(url)) {
				// Only exact matches are rewritten: a url equal to pointUrl or loginUrl and not
				// equal to testUrl goes through UrlRewriter.rewrite; any other URL, including one
				// with extra query text, is loaded as given.
				currentUrl = url;

				// Rewrite the point and login URLs, unless it is the test URL.
				if (!IntegralUrls.testUrl.equals(url)
						&& (IntegralUrls.pointUrl.equals(url) || IntegralUrls.loginUrl.equals(url))) {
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
		// Online, pages never come from the cache; offline, cached copies are used when present
		// and the network otherwise.
		if (NetworkUtils.isConnected(IntegralActivity.this)) {
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		} else {
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setAllowFileAccess(false);
		webSettings.setAppCacheEnabled(true);

	}

	private void initViews() {
		rootLayout = (RelativeLayout) findViewById(R.id.rootview);
		nightView = findViewById(R.id.view_night);
		contentLayout = (LinearLayout) findViewById(R.id.ll_webcontent);
		notifyView = findViewById(R.id.notify_view);
		notifyText = (TextView) findViewById(R.id.notify_view_text);
		failView = findViewById(R.id.ll_fail_laoding);
		// The WebView is built in code with the application context and added to ll_webcontent at
		// full size.
		webView = new WebView(getApplicationContext());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		// Add WebView
		contentLayout.addView(webView, lp);

		// Set WebView parameters.
		configureWebSettings(webView);

		// With no URL, pageLoaded is still false, so onLoadFinished shows the failure view and
		// posts one ReloadRunnable, and scheduleReload posts a second; no clients or JavaScript
		// interface are attached on this path.
		if (TextUtils.isEmpty(currentUrl)) {
			onLoadFinished(webView);
			scheduleReload();
		} else {
			webView.loadUrl(currentUrl);
			webView.setWebViewClient(new PageViewClient());
			webView.setWebChromeClient(new TitleChromeClient());
			jsHelper = new JavaScriptHelper(this);
			jsHelper.addJavascriptInterface(webView);
			webView.setDownloadListener(new DownloadStartListener());

			// The night overlay appears only in night mode with theme mode off.
			if (!BaseApplication.isThemeMode && BaseApplication.isNightMode) {
				nightView.setVisibility(View.VISIBLE);
			}
		}
	}

	private void scheduleReload() {
		// Each call posts another ReloadRunnable 200 ms later on the current thread's looper;
		// earlier posts are not cancelled.
		new Handler().postDelayed(new ReloadRunnable(this), 200);
	}

	@Override
	public void onBackPressed() {
		this.finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		super.onBackPressed();
	}

	/**
	 * Load finished.
	 */
	public void onLoadFinished(WebView webview) {
		// Each failed load shows the failure view and posts another reload after 200 ms.
		if (pageLoaded) {
			failView.setVisibility(View.GONE);
		} else {
			scheduleReload();
			failView.setVisibility(View.VISIBLE);
		}
	}

	private class TitleChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int progress) {
			super.onProgressChanged(view, progress);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			// Keeps the previous title when the page reports either literal title; the second is
			// also treated as an error page in onPageFinished.
			if (("积分").equals(title) || ("找不到网页").equals(title)) {
				;
			} else {
				titleView.setText(title);
			}
		}
	}

	@Override
	protected void onDestroy() {
		try {
			// The WebView is detached from its parent before destroy; any teardown exception is
			// ignored so super.onDestroy still runs.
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

	private class DownloadStartListener implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition,
				String mimetype, long contentLength) {
			// Only a failed MainActivity.isDownloadUrl check is acted on here, with a
			// download_error toast.
			if (!MainActivity.isDownloadUrl(IntegralActivity.this, url)) {
				ToastUtils.show(IntegralActivity.this, R.string.download_error);
			}
		}
	}

	private class PageViewClient extends WebViewClient {
		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true below means the WebView never navigates on its own; each URL takes
			// the first matching branch. Example: a link ending in &m_action=newWebViewWithUrl
			// opens a new IntegralActivity with the whole link as its "url" extra.
			if (url.contains(newWebViewParam)) {
				// Open the url in a new page
				Intent intent = new Intent(AppContextHolder.getContext(), IntegralActivity.class);
				intent.putExtra("url", url);
				IntegralActivity.this.startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			} else if (newWebViewAction.equals(url)) {
				jsHelper.excuteJavaScript(view, "newWebViewWithUrl", true);
			} else if (backToLastViewAction.contains(url)) {
				onBackPressed();
			} else if (goToViewWithTagAction.contains(url)) {
				jsHelper.excuteJavaScript(view, "goToViewWithTag", true);
			} else if (backToNotWebViewAction.contains(url)) {
				// Targets com.oa.eastfirst.IntegralActivity, a different class from this one;
				// CLEAR_TOP finishes the activities above an existing instance.
				Intent intent = new Intent(IntegralActivity.this, com.oa.eastfirst.IntegralActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			} else if (shareWithWebdataAction.contains(url)) {
				jsHelper.excuteJavaScript(view, "shareWithWebdata", true);
			} else {
				// Any other URL goes to jsHelper.openLink together with the page's starting URL.
				jsHelper.openLink(view, currentUrl, url);
			}

			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Assumes success and then reverts on a known error title; with an empty title
			// onLoadFinished is skipped and the failure view keeps its state.
			pageLoaded = true;
			String title = view.getTitle();
			Log.e("tag", "loading finish=========>" + title);
			if (!TextUtils.isEmpty(title)) {
				if (("找不到网页").equals(title) || "Webpage not available".equalsIgnoreCase(title)) {
					pageLoaded = false;
				}

				onLoadFinished(view);
			}

		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			view.getSettings().setJavaScriptEnabled(true);
			webView.setVisibility(View.VISIBLE);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// A load error shows the failure view and posts a reload through onLoadFinished.
			pageLoaded = false;
			onLoadFinished(view);
			Log.e("tag", "failurl==>");
		}
	}

	public void refreshNews() {
		// Offline, nothing happens; with no URL a RefreshTask starts; otherwise the page reloads
		// and pageLoaded becomes true at once, before the reload reports its outcome.
		if (NetworkUtils.isConnected(IntegralActivity.this)) {
			if (TextUtils.isEmpty(currentUrl)) {
				new RefreshTask(IntegralActivity.this).start();
			} else {
				if (webView != null) {
					webView.reload();
					pageLoaded = true;
				}
			}
		}
	}
}
