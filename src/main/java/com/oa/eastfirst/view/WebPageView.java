/*
 * Builds and drives one browser page. initView inflates the layout, puts a ScrollWebView into the
 * web container, wires the title-bar listeners and creates the WebPageController and the top-news
 * card manager. Text from the lazily inflated search panel goes through submitSearch to loadUrl,
 * which decides whether it is a URL or a keyword, rewrites it with buildUrl, loads it and tracks
 * the state in mode and searching. The small listener and task classes in this package keep a
 * reference to this panel and read or change its package-private fields, such as searchInput,
 * handler, fullScreenButton and selectAllOnFocus.
 */
package com.oa.eastfirst.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.liantong.browser.R;
import com.mobilewindowlib.mobiletool.Setting;
import com.oa.eastfirst.MainActivity;
import com.oa.eastfirst.SearchActivity;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.domain.TopNewsInfo;
import com.oa.eastfirst.entity.RuleItem;
import com.oa.eastfirst.misc.AppConstants;
import com.oa.eastfirst.newsmanager.TopAdView;
import com.oa.eastfirst.view.search.SearchHistoryView;
import com.oa.eastfirst.view.search.SearchItem;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as an OnTouchListener only for the draggable full-screen button created in enterFullScreen.
 */
public class WebPageView implements View.OnTouchListener{
	public MainActivity activity;
	public FrameLayout rootView;
	public WebPageController webController;
	/**
	 * Package-private so ReloadClickListener can reload it.
	 */
	ScrollWebView webView;
	private ProgressBar progressBar;
	private RelativeLayout webContainer;
	private View searchBackground; // 搜索地址栏背景
	private TextView searchText; // 搜索文本
	private ImageView micIcon; // 显示刷新图片
	/**
	 * Created on first use by enterFullScreen and null until then, which is why showToolbar checks
	 * it.
	 */
	Button fullScreenButton;
	private View titleLine;
	private View titleBar;
	private ImageView searchLeftIcon; // 左侧浏览状态icon

	private RelativeLayout uneditableSearchBar;

	/**
	 * Set by loadUrl to the built URL, not the raw input; reloadCurrentUrl passes it back into
	 * loadUrl.
	 */
	public String currentUrl;
	// 网页浏览历史记录
	public List<String> history = new ArrayList<String>();

	// 搜索相关字段
	private ViewStub searchStub;
	/**
	 * These search-panel views stay null until initSearchView inflates the stub on the first
	 * showSearchPanel call.
	 */
	View searchLayout;
	AutoCompleteTextView searchInput;

	/**
	 * True after loadUrl takes the keyword-search branch; while it is set, onPageTitleChanged
	 * leaves the title bar and history alone.
	 */
	boolean searching;
	SearchHistoryView suggestAdapter;
	private View suggestionContainer;
	private View searchBar;
	private TextView rightIcon;
	private ImageView searchIcon;
	private ListView suggestionListView;
	private View searchRootBg;
	/**
	 * Bound to the looper of the thread that constructs this page; DownloadTask,
	 * FullScreenExitListener and showTopNewsCard post delayed work to it.
	 */
	Handler handler = new Handler();
	/**
	 * One-shot flag that SearchFocusListener reads and clears.
	 */
	boolean selectAllOnFocus = true;

	/**
	 * Raw touch-down position, used to decide whether a drag has gone past the 50-pixel threshold.
	 */
	private int downX;
	private int downY;
	TopAdView recommendManager;
	/**
	 * Returned from onTouch; when true the event is consumed, so a drag does not also count as a
	 * click on the button.
	 */
	boolean touchMoved;
	/**
	 * Chooses between the two keyword endpoints in buildUrl, which clears it after each keyword
	 * search.
	 */
	private boolean useSearchQuery = false;

	/**
	 * Offset between the finger and the button's left and top margins at touch-down, which keeps
	 * the button at the same spot under the finger while dragging.
	 */
	private int touchOffsetX;
	private int touchOffsetY;

	/**
	 * Last card passed to the manager; showTopNewsCard skips items with the same topic, so
	 * successive calls move on to a different item.
	 */
	private TopNewsInfo lastTopNews = null;

	/**
	 * The context must be a MainActivity, or the cast throws ClassCastException; the whole view
	 * tree is built here.
	 */
	public WebPageView(Context context) {
		activity = (MainActivity) context;
		this.initView();
	}

	/**
	 * Tags the root with this panel, so code holding only the View can get the panel back.
	 */
	public View getView() {
		rootView.setTag(this);
		return rootView;
	}

	public View initView() {
		rootView = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.activity_test_webview, null);
		micIcon = (ImageView) rootView.findViewById(R.id.mike_icon); // 刷新图标
		searchText = (TextView) rootView.findViewById(R.id.search_text); // 搜索文本
		titleLine = rootView.findViewById(R.id.line_title); // title下方线条
		searchLeftIcon = (ImageView) rootView.findViewById(R.id.searchlayout_lefticon);
		searchBackground = rootView.findViewById(R.id.rl_searchbg); // 搜索地址栏背景
		// 设置带进度条
		progressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
		progressBar.setVisibility(View.VISIBLE);
		titleBar = rootView.findViewById(R.id.rl_titlelayout);

		// webview父布局容器
		webContainer = (RelativeLayout) rootView.findViewById(R.id.rl_webview_root);
		// The web view is made in code and inserted at index 0, so it is drawn beneath the
		// container's other children, including the top-news card added later.
		webView = new ScrollWebView(activity); // 主要的webView
		webView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		webContainer.addView(this.webView, 0);
		// Deferred with post because the freshly inflated container has not been measured yet.
		webContainer.post(new ScrollHeightUpdater(webView, webContainer));
		uneditableSearchBar = (RelativeLayout) rootView.findViewById(R.id.ineditable_searchbar_layout);
		// Must come after the web view is created, since refreshLayout changes its translation and
		// content height.
		refreshLayout();
		searchBackground.setOnClickListener(new SearchOpenListener(this));
		micIcon.setOnClickListener(new ReloadClickListener(this));
		webView.bindTitleBar(uneditableSearchBar, webView);
		webView.setWebViewPage(this);
		this.webView.setDownloadListener(new ExternalDownloadListener());
		this.webController = new WebPageController(this, this.webView, this.progressBar,activity);
		// Theme mode takes priority over night mode, and the last test is always true when
		// reached, so day is the fallback. The search-panel views are still null here, so only the
		// title-bar part of the chosen method runs.
		if (BaseApplication.isThemeMode) {
			applyThemeMode();
		} else if (BaseApplication.isNightMode) {
			applyNightTheme();
		} else if (!BaseApplication.isNightMode) {
			applyDayTheme();
		}
		initRecommendManager();
		return rootView;
	}

	private void initRecommendManager() {
		recommendManager = new TopAdView(activity);
	}

	//展示焦点头条
	public void showTopNewsCard() {
		if(recommendManager != null ){
			if(recommendManager != null && !recommendManager.shouldShow()){
				return;
			}
			List<TopNewsInfo> newsList = activity.getHomeFragment().getNewsList();
			int topicIndex = 0;
			if(newsList != null && newsList.size() > 0){
				for(int index=0 ; index < newsList.size(); index++){
					TopNewsInfo info = newsList.get(index);
					if(!info.isJian()){
						continue;
					}
					if(lastTopNews != null && info.getTopic().equals(lastTopNews.getTopic())){
						continue;
					}
					lastTopNews = info;
					topicIndex = index;
					break;
				}
			}
			View topNewsView = recommendManager.getView(lastTopNews,topicIndex);
			if(topNewsView != null){
				// Added only when it has no parent, so a view attached by an earlier call is not
				// added twice, which addView rejects with an exception.
				if(topNewsView.getParent() == null) {
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					webContainer.addView(topNewsView, params);
				}
			}

			// Scheduled whether or not a view was attached.
			handler.postDelayed(new RecommendRefreshTask(this), 10000L);
		}
	}

	// 初始化titlebar高度
	public void refreshLayout() {
		// In full screen the web view sits at the top and fills the container. Otherwise it is
		// shifted down by the title-bar height and its content height shrinks by the same amount;
		// for example, an initial height of 1000 px with a 48 px bar gives 952. While
		// getInitHeight returns zero the content height is left untouched.
		int height = activity.getResources().getDimensionPixelSize(R.dimen.title_bar_height);
		if (activity.isFullScreenMode()) {
			ViewHelper.setTranslationY(webView, 0);
			if (webView.getInitHeight() != 0)
				this.webView.setContentHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			webView.setTitleScrollable(false);
		} else {
			webView.setTitleScrollable(true);
			ViewHelper.setTranslationY(webView, height);
			if (webView.getInitHeight() != 0)
				webView.setContentHeight(webView.getInitHeight() - height);
		}
	}

	/**
	 * Creates the exit button on first use and shows it. It is sized to the top-category height
	 * and placed two button-widths in from the right and three button-heights up from the bottom
	 * of the screen; for example, a 1080x1920 screen with 100 px buttons gives a left margin of
	 * 880 and a top margin of 1620.
	 */
	public void enterFullScreen() {
		if (fullScreenButton == null) {
			int height = activity.getResources().getDimensionPixelSize(R.dimen.top_category_height);
			fullScreenButton = new Button(activity);
			fullScreenButton.setBackgroundResource(R.drawable.ic_webview_full_btn);
			fullScreenButton.setLayoutParams(new ViewGroup.LayoutParams(height, height));
			fullScreenButton.setOnTouchListener(this);
			fullScreenButton.setOnClickListener(new FullScreenExitListener(this));
			rootView.addView(this.fullScreenButton);
			// The cast holds because adding the view to the FrameLayout turns its plain ViewGroup
			// params into FrameLayout.LayoutParams.
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fullScreenButton.getLayoutParams();
			params.leftMargin = BaseApplication.screenWidth - height * 2;
			params.topMargin = BaseApplication.screenHeight - height * 3;
			fullScreenButton.setLayoutParams(params);
		}
		this.fullScreenButton.setVisibility(View.VISIBLE);
	}

	public void showToolbar() {
		if (fullScreenButton != null) {
			fullScreenButton.setVisibility(View.GONE);
		}
	}

	protected final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	protected static final FrameLayout.LayoutParams fullScreenParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Drags the full-screen button. On down it records the finger's offset and stops the home
		// pager from scrolling; on move it sets the margins so the button follows the finger; on
		// up it lets the pager scroll again. Example: a down at x=500 with leftMargin 880 gives
		// touchOffsetX -380, and moving to x=520 sets leftMargin 900.
		int rawX = (int) event.getRawX();
		int rawY = (int) event.getRawY();
		int action = event.getAction();
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) v.getLayoutParams();
			touchOffsetX = rawX - lParams.leftMargin;
			touchOffsetY = rawY - lParams.topMargin;
			downX = rawX;
			downY = rawY;
			touchMoved = false;
			activity.getHomeFragment().getHomeViewPager().setCanScroll(false);
			break;
		case MotionEvent.ACTION_MOVE: {
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
			params.leftMargin = rawX - touchOffsetX;
			params.topMargin = rawY - touchOffsetY;
			params.rightMargin = -250;
			params.bottomMargin = -250;
			v.setLayoutParams(params);
			// Once the finger has moved more than 50 px on either axis, touchMoved stays true
			// until the next down, so the tap never reaches FullScreenExitListener.
			if (Math.abs(rawX - downX) > 50 || Math.abs(rawY - downY) > 50) {
				touchMoved = true;
			}
			rootView.invalidate();
			break;
		}
		case MotionEvent.ACTION_UP:
			activity.getHomeFragment().getHomeViewPager().setCanScroll(true);
			break;
		}
		return touchMoved;
	}

	public View getBarView() {
		return this.uneditableSearchBar;
	}

	// 切换到日间模式
	public void applyDayTheme() {
		this.webView.setDayOrNight(true); // 修改日夜模式渲染
		this.rootView.setBackgroundResource(com.mobilewindowlib.R.color.white); // 修改隐藏在页面底部的日夜模式
		ViewHelper.setAlpha(progressBar, 1F);
		ViewHelper.setAlpha(micIcon, 1F);
		this.micIcon.setImageResource(R.drawable.menu_refresh); // 修改webview界面不可点
																// searchBar图标
		this.titleBar.setBackgroundResource(R.color.homeTopColorValue1); // 修改titlebar颜色
		this.searchBackground.setBackgroundResource(R.drawable.bg_comm_corner);
		this.titleLine.setBackgroundResource(R.color.line_color); // 修改线条颜色
		this.searchText.setTextColor(activity.getResources().getColor(R.color.title_text_color));
		ViewHelper.setAlpha(searchLeftIcon, 1F);
		if (this.rightIcon != null) {
			this.rightIcon.setTextColor(activity.getResources().getColor(R.color.title_text_color));
			ViewHelper.setAlpha(searchLeftIcon, 1F);

			this.suggestionContainer.setBackgroundResource(com.mobilewindowlib.R.color.white);
			this.searchBar.setBackgroundResource(R.color.homeTopColorValue1);
			this.searchInput.setTextColor(0xff666666);
			this.searchInput.setHintTextColor(0xff666666);

			suggestionListView.setDivider(activity.getResources().getDrawable(R.drawable.line_backgroud));
			suggestionListView.setDividerHeight(1);

			this.searchRootBg.setBackgroundResource(R.drawable.bg_comm_corner);
			suggestAdapter.refresh(); // 刷新adapter
			searchIcon.setImageResource(R.drawable.fos_recom_search_s); // 修改searchBar放大镜
		}
	}
	
	
	// 切换到主题模式
	public void applyThemeMode() {
		this.webView.setDayOrNight(true); // 修改日夜模式渲染
		ViewHelper.setAlpha(progressBar, 1F);
		ViewHelper.setAlpha(micIcon, 1F);
		this.micIcon.setImageResource(R.drawable.menu_refresh_theme); // 修改webview界面不可点
																// searchBar图标
		this.rootView.setBackgroundResource(R.color.transparent); // 修改隐藏在页面底部的日夜模式
		this.titleBar.setBackgroundResource(R.color.transparent_10); // 修改titlebar颜色
		this.searchBackground.setBackgroundResource(R.drawable.bg_comm_corner_night);
		this.searchText.setTextColor(0xffffffff);
		this.titleLine.setBackgroundResource(R.color.line_color_theme); // 修改线条颜色
		ViewHelper.setAlpha(searchLeftIcon, 1F);
		this.webView.setBackgroundResource(R.color.transparent);
		if (this.rightIcon != null) {
			this.rightIcon.setTextColor(0xffffffff);
			ViewHelper.setAlpha(searchLeftIcon, 1F);

			this.suggestionContainer.setBackgroundResource(com.mobilewindowlib.R.color.white);
			this.searchBar.setBackgroundResource(R.color.transparent_10);
			this.searchInput.setTextColor(0xffffffff);
			this.searchInput.setHintTextColor(0x90ffffff);
			this.searchRootBg.setBackgroundResource(R.drawable.bg_comm_corner_night);

			suggestionListView.setDivider(activity.getResources().getDrawable(R.color.line_color));
			suggestionListView.setDividerHeight(1);
			suggestAdapter.refresh(); // 刷新adapter
			searchIcon.setImageResource(R.drawable.fos_recom_search_s_theme); // 修改searchBar放大镜
		}
	}
	

	// 切换到夜间模式
	public void applyNightTheme() {
		this.webView.setDayOrNight(false); // 修改日夜模式渲染
		ViewHelper.setAlpha(progressBar, 0.8f);
		ViewHelper.setAlpha(micIcon, 0.8f);
		this.micIcon.setImageResource(R.drawable.menu_refresh); // 修改webview界面可点
																// searchBar图标
		this.rootView.setBackgroundResource(R.color.white_night); // 修改隐藏在页面底部的日夜模式
		this.titleBar.setBackgroundResource(R.color.bg_titlebar_night); // 修改titlebar颜色
		ViewHelper.setAlpha(searchLeftIcon, 0.8f);
		this.searchBackground.setBackgroundResource(R.drawable.bg_comm_corner_night);
		this.searchText.setTextColor(0xff666666);
		this.titleLine.setBackgroundResource(R.drawable.night_line_backgroud);
		if (this.rightIcon != null) {
			ViewHelper.setAlpha(searchLeftIcon, 0.8f);
			this.rightIcon.setTextColor(0xff666666);
			this.suggestionContainer.setBackgroundResource(R.color.white_night);
			this.searchBar.setBackgroundResource(R.color.bg_titlebar_night);
			this.searchInput.setTextColor(0xff000000);
			this.searchInput.setHintTextColor(0xff666666);
			this.searchRootBg.setBackgroundResource(R.color.white_night);

			suggestionListView.setDivider(activity.getResources().getDrawable(R.drawable.night_line_backgroud));
			suggestionListView.setDividerHeight(1);
			suggestAdapter.refresh(); // 刷新adapter
			searchIcon.setImageResource(R.drawable.fos_recom_search_s); // 修改searchBar放大镜
		}
	}

	/**
	 * Page states read by isSearching, which counts every state except modeHome as searching;
	 * hideSearchPanel always resets mode to modeHome.
	 */
	final int modeHome = 1; // 首页
	final int modeSearchOpen = 2; // 已呼出搜索
	final int modeWebSearch = 3; // webview搜索
	final int modeUrl = 4; // webview通过url加载
	int mode = modeHome;

	// 搜索相关代码
	// 隐藏键盘
	private void hideKeyboard() {
		// Catches any Throwable, including the NullPointerException thrown while the panel has
		// never been built and searchInput is null.
		try {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * currentUrl already contains a scheme or dot, so isUrl accepts it and it reloads through the
	 * URL branch even after a keyword search; a null currentUrl opens the empty search panel
	 * instead.
	 */
	public void reloadCurrentUrl() {
		loadUrl(currentUrl);
	}

	public void loadUrl(String query) {
		// The one fixed address compared here becomes null, so it opens the empty search panel
		// instead of loading. Input that passes isUrl is shown as is, and because hideSearchPanel
		// runs, mode ends at modeHome. Empty input opens the panel and returns without loading.
		// Anything else is a keyword search titled with the web_search string followed by the
		// query.
		if("http://www.search.com/".equals(query)){
			query = null;
		}
		if (isUrl(query)) {
			searching = false;
			mode = modeUrl;
			searchText.setText(query);
			hideSearchPanel();
		} else if (TextUtils.isEmpty(query)) {
			showSearchPanel();
			searchInput.setText("");
			return;
		} else {
			searching = true;
			mode = modeWebSearch;
			setTitleText(activity.getString(R.string.web_search) + query);
		}
		// Past the branches the input is a URL or a keyword: it is built, loaded with the
		// rendering flag matching night mode, stored as currentUrl, cookies are synced, and the
		// top-news card is offered.
		String url = buildUrl(query);
		MainActivity.sClickBackPressed = false;
		showSearchIconChecked();
		webController.startProgress();
		webView.loadUrl(url);
		if (BaseApplication.isNightMode) {
			webView.setDayOrNight(false);
		} else {
			webView.setDayOrNight(true);
		}
		currentUrl = url;
		// Cookie sync failures are ignored; the page load has already started.
		try {
			CookieSyncManager.createInstance(activity);
			CookieSyncManager.getInstance().sync();
		} catch (Exception e) {
		}
		showTopNewsCard();
	}

	public boolean isUrl(String url) {
		// Returns true for an http or https prefix in any case, or when a dot is followed
		// somewhere by a non-dot character, because split drops trailing empty pieces. Examples:
		// "a.b" and ".b" pass, "end." and "weather" fail, and "3.5" also passes, so a decimal
		// number typed as a search is loaded as an address.
		if (url == null || url.equals("")) {
			return false;
		}
		if (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://")
				|| url.split("\\.").length > 1) {
			return true;
		}
		return false;
	}

	public String buildUrl(String url) {
		String formedUrl = "";
		if (isUrl(url)) {
			String stripped;
			if (url != null && url.startsWith("http://") && !(stripped = url.replaceAll("^(http://)+", "")).equals("")) {
				formedUrl = "http://" + stripped;
			} else {
				formedUrl = url;
			}
			if (formedUrl != null && formedUrl.startsWith("https://")) {
				String rest = formedUrl.replaceAll("^(https://)+", "");
				if (!rest.equals(""))
					formedUrl = "https://" + rest;
			}
			if (formedUrl != null && formedUrl.startsWith("https://http://")) {
				String rest = formedUrl.replaceAll("^https://http://", "");
				if (!rest.equals(""))
					formedUrl = "http://" + rest;
			}
			if (formedUrl != null && formedUrl.startsWith("http://https://")) {
				String rest = formedUrl.replaceAll("^http://https://", "");
				if (!rest.equals(""))
					formedUrl = "http://" + rest;
			}
			if (!formedUrl.startsWith("http://") && !formedUrl.startsWith("https://")) {
				formedUrl = "http://" + formedUrl;
			}
		} else if (url != null) {
			if (useSearchQuery) {
				formedUrl = AppConstants.miniJumpUrl + "?qid=" + AppConstants.appId + "&word=" + Setting.UrlEncode(url);
			} else {
				formedUrl = AppConstants.baiduSearchUrl + Setting.UrlEncode(url);
			}
			// Cleared here, so a hot-keyword choice affects only the one search that follows it.
			setUseSearchQuery(false);
		}
		return formedUrl;
	}

	public ScrollWebView getWebView() {
		return this.webView;
	}

	/**
	 * Passes the keyword list on to the controller's setAdUrlKeywords; it does nothing if the
	 * controller is missing.
	 */
	public void setForbidUrls(List<String> urls) {
		if (webController != null) {
			webController.setAdUrlKeywords(urls);
		}
	}

	public void setForbidRules(List<RuleItem> rules) {
		if (webController != null) {
			webController.setAdRules(rules);
		}
	}

	public WebPageController getWebClientManager() {
		return this.webController;
	}

	/**
	 * 通过title接口动态设置搜索框文字
	 */
	public void setTitleText(String title) {
		// Empty titles are ignored, so the bar keeps its previous text.
		if (searchText != null && !TextUtils.isEmpty(title)) {
			searchText.setText(title);
		}
	}

	/**
	 * Ignored during keyword searches, so the bar keeps its search label. Otherwise each non-empty
	 * title replaces the bar text and is appended to history, so repeated titles pile up.
	 */
	public void onPageTitleChanged(String title) {
		if (!searching) {
			if (searchText != null && !TextUtils.isEmpty(title)) {
				searchText.setText(title);
			}
			if (history != null && !TextUtils.isEmpty(title)) {
				history.add(title);
			}
		}
	}

	/**
	 * 设置左侧指示图标为选中状态
	 */
	public void showSearchIconChecked() {
		searchLeftIcon.setImageResource(R.drawable.grid_check_on);
	}

	/**
	 * Starts a new DownloadTask thread for each download request, so the isDownloadUrl check does
	 * not run on the caller's thread; only the URL is used.
	 */
	class ExternalDownloadListener implements DownloadListener {
		// 外部页面的引用，供下载线程使用
		final WebPageView webPageView = WebPageView.this;

		private ExternalDownloadListener() {
		}

		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
				long contentLength) {
			DownloadTask downloadTask = new DownloadTask(this, url);
			downloadTask.start();
		}
	}

	/**
	 * True while the controller's customView is set; hideCustomView asks the controller's chrome
	 * client to hide it.
	 */
	public boolean hasCustomView() {
		return webController.customView != null;
	}

	public void hideCustomView() {
		webController.chromeClient.onHideCustomView();
	}

	public boolean isSearching() {
		return mode != modeHome;
	}

	public void initSearchView() {
		// A ViewStub can be inflated only once, so showSearchPanel calls this only while
		// searchStub is null. This then binds the panel views, loads history and hot keywords into
		// the suggestion list, attaches the input listeners and applies the current theme.
		searchStub = (ViewStub) rootView.findViewById(R.id.search_viewstub);
		searchStub.inflate();
		searchLayout = rootView.findViewById(R.id.search_real_layout);
		suggestionContainer = rootView.findViewById(R.id.ll_list);
		searchBar = rootView.findViewById(R.id.searchbar_layout);
		searchIcon = (ImageView) rootView.findViewById(R.id.search);
		suggestionListView = (ListView) rootView.findViewById(R.id.listView);
		suggestAdapter = new SearchHistoryView(suggestionListView, this);
		suggestAdapter.loadHistory();
		suggestAdapter.loadHotKeywords(activity);
		searchInput = (AutoCompleteTextView) rootView.findViewById(R.id.auto);
		// Shortcut launches start with select-all off; SearchFocusListener turns it on at the
		// first focus.
		if (SearchActivity.isSearchFromShortCut) {
			searchInput.setSelectAllOnFocus(false);
		}
		searchInput.setOnFocusChangeListener(new SearchFocusListener(this));
		searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
		searchRootBg = rootView.findViewById(R.id.rl_searchrootbg);
		rightIcon = (TextView) rootView.findViewById(R.id.right_icon);
		rightIcon.setOnClickListener(new SearchClickListener(this));
		if (BaseApplication.isThemeMode) {
			applyThemeMode();
		} else if (BaseApplication.isNightMode) {
			applyNightTheme();
		} else if (!BaseApplication.isNightMode) {
			applyDayTheme();
		}
	}

	final void submitSearch(String query) {
		hideKeyboard();
		if (query != null && !query.equals("")) {
			loadUrl(query);
			searchInput.setText("");
			hideSearchPanel();
			if(currentUrl==null || query == null || currentUrl.equals("") || query.equals("") || !(currentUrl.equals(query))){
				suggestAdapter.addHistory(query);
			}
		}
	}

	/**
	 * Builds the panel on first use and fills it with the web view's current URL. It hides the web
	 * container with INVISIBLE, which keeps its layout, and posts FocusInputTask so the focus and
	 * keyboard requests run after the panel is shown.
	 */
	public void showSearchPanel() {
		if (searchStub == null) {
			initSearchView();
		}
		searchInput.setText(webView.getUrl());
		mode = modeSearchOpen;
		searchLayout.setVisibility(View.VISIBLE);
		webContainer.setVisibility(View.INVISIBLE);
		searchInput.post(new FocusInputTask(this));
	}

	/**
	 * Works before the panel exists, since searchLayout is null-checked. The progress bar is
	 * hidden only when its progress is 0, so a load in progress keeps its bar.
	 */
	public void hideSearchPanel() {
		mode = modeHome;
		if (searchLayout != null) {
			searchLayout.setVisibility(View.GONE);
		}
		webContainer.setVisibility(View.VISIBLE);
		if (progressBar != null && progressBar.getProgress() == 0) {
			progressBar.setVisibility(View.INVISIBLE);
		}
	}

	public void setUseSearchQuery(boolean useSearchQuery) {
		this.useSearchQuery = useSearchQuery;
	}

	public void onSearchItemSelected(Object item) {
		// Hot-keyword items go to the mini-jump endpoint and all others to the normal search URL.
		// The flag must be set before submitSearch, because buildUrl reads it and then clears it.
		if (item != null && item instanceof SearchItem) {
			SearchItem searchItem = (SearchItem) item;
			if ("hot".equals(searchItem.type)) {
				setUseSearchQuery(true);
			} else {
				setUseSearchQuery(false);
			}
			submitSearch(searchItem.keyword);
		}
	}

}
