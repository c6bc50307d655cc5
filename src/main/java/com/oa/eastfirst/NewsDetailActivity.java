/*
 * Shows one news item: an article page in a WebView or, for video items, an embedded player with a
 * title block and related videos, with hot news and comment lists appended to the same scrolling
 * column. The intent's topnewsinfo bundle drives everything: getData reads the address, type,
 * index and item and appends device and session query parameters. initWebView then shows a locally
 * cached copy of the page or downloads it, and the page-finished callback hides the loading view
 * and starts the hot news and comment loaders. Favorites, sharing with a per-day share counter in
 * preferences, theme and night styling, full-screen web video and file upload all run through this
 * activity.
 */
package com.oa.eastfirst;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebSettings.TextSize;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.customshare.ShareCompleteImpl;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.androidquery.AQuery;
import com.liantong.browser.R;
import com.mobilewindowlib.util.hash.HashUtils;
import com.mobilewindowlib.mobiletool.Setting;
import com.mobilewindowlib.pulltorefresh.library.PullToRefreshBase;
import com.mobilewindowlib.pulltorefresh.library.PullToRefreshBase.Mode;
import com.mobilewindowlib.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.mobilewindowlib.pulltorefresh.library.PullToRefreshScrollView;
import com.oa.eastfirst.account.AccountManager;
import com.oa.eastfirst.activity.LoginActivity;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.base.BaseXINActivity;
import com.oa.eastfirst.db.FavoriteDao;
import com.oa.eastfirst.domain.TopNewsInfo;
import com.oa.eastfirst.misc.ActivityStackManager;
import com.oa.eastfirst.misc.AppConstants;
import com.oa.eastfirst.misc.AppContextHolder;
import com.oa.eastfirst.misc.CacheUtils;
import com.oa.eastfirst.misc.CommonUtils;
import com.oa.eastfirst.misc.DetailInfoShareHelper;
import com.oa.eastfirst.misc.EventReporter;
import com.oa.eastfirst.misc.ImageLoader;
import com.oa.eastfirst.misc.LoadingHelper;
import com.oa.eastfirst.misc.NetworkUtils;
import com.oa.eastfirst.misc.PreferenceUtils;
import com.oa.eastfirst.misc.DeviceInfo;
import com.oa.eastfirst.newsmanager.HotNewsManager;
import com.oa.eastfirst.newsmanager.NewsCommentManager;
import com.oa.eastfirst.newsmanager.VideoListManager;
import com.oa.eastfirst.misc.ToastUtils;
import com.oa.eastfirst.ui.widget.jcvideoplayer.JCVideoPlayerStandard;
import com.oa.eastfirst.view.browser.ContextMenuHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * Lint warnings are silenced because initWebSettings and PageWebViewClient switch JavaScript on
 * for every page this WebView shows.
 */
@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
public class NewsDetailActivity extends BaseXINActivity implements ShareCompleteImpl
{
	private final String TAG = "NewsDetailActivity";
	// type
	public static String PAGETYPE_NEWS = "com.oa.eastfity.pagetype.news";
	// Created by initWebView only for non-video items and set to null in onDestroy; callbacks
	// check it for null because a video item never gets one.
	WebView mWebView;
	// Loading and error overlay over mRootView; like the WebView it exists only for non-video
	// items, so each use checks it for null.
	LoadingHelper mLoadingUtil;

	// Starts as the bundle's url and, unless the page type is the ad type, gets the query
	// parameters appended in getData; this full address is what initWebView loads.
	private String news_url;
	private String ver;
	private String idx;
	private String recommendtype;
	private String imageurl;
	private String newType;
	private String notify;
	// Marks items opened from a notification; it also serves as the fr value sent for them, and
	// onDestroy compares notify against it to reopen the main screen.
	private static final String NOTIFY = "notify";
	private String packageName;
	private String connectType;
	private String phoneModel;
	private String androidID;
	private String macAddress;
	private String aaid;
	private float density;
	private String carrierName;
	// The launch channel with the stored install date appended, sent as the appqid parameter.
	private String appqid;
	private String news_title;
	private LinearLayout ll_content;
	// Page type from the bundle; the ad page type skips the query suffix, keeps the share and
	// favorite buttons from being forced visible, and disables in-page back navigation.
	String type;
	private String accid;
	private String shareURL;
	private String accname;

	private boolean isShareing = false;
	// Copy of the final news_url, read by the share button into log_shareURL; stays empty when the
	// bundle gives no url.
	private String weburl = "";

	// Share record built up by this activity instance and saved under share_record on each share
	// of a new address.
	private StringBuffer sb;
	private PullToRefreshScrollView pull_refresh_scrollview;// 整体的滚动
	boolean bLoadSuccess;// 网页加载是否成功
	private boolean bPageFinished;// 网页是否加载完成
	private RelativeLayout mRootView;
	// Wallpaper bitmap decoded in theme mode; owned here and recycled in onDestroy after it is
	// detached from mRootView.
	private Bitmap mBkgBitmap;
	private View title_bar;
	private WebSettings settings;
	private View line;

	// The item being shown, deserialized from the bundle's info entry; null for pages opened by
	// address only, such as ad pages.
	TopNewsInfo mDetailInfo;
	private ImageView back;
	private ImageView ib_titlebar_share;
	private RelativeLayout ll_ib_titlebar_share;// 分享按钮父类布局
	private RelativeLayout rl_comment;// 评论按钮父类布局

	ImageView iv_titlebar_favorite;// 收藏按钮
	private ImageView iv_comment;
	private TextView tv_comment;
	private NewsCommentManager mNewsDetailCommentManager;
	private HotNewsManager mNewsDetailHotListManager;
	private TextView tv_comment_count;
	private String log_shareURL;
	private String showShare;
	// Built once in initVedioView for video items and placed above the scroll view; stays null for
	// articles.
	private JCVideoPlayerStandard mJCVideoPlayerStandard;
	// Full-screen container for web video, created on first use and laid over the whole root view.
	private FrameLayout mWebViewVedioView;
	private VideoListManager mNewsDetailVedioListManager;
	private TextView tv_vedio_title;
	// Address of the most recent load started by initWebView.
	private String curUrl = "";
	private String imei;
	private View mPopupView;
	// Cleared each time startPlayVideo starts a video.
	String lastAction;
	// Built on the first long press or menu selection and reused afterwards.
	private ContextMenuHandler mWebViewLongClickManager;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.details_news);

		// Status bar colour follows the three-way choice used throughout this class: theme mode
		// first, then night mode, then the default white.
		if (BaseApplication.isThemeMode)
		{
			AppContextHolder.setStatusBarBackground(this, R.color.transparent, true);
		}
		else
		{
			if (BaseApplication.isNightMode)
			{
				AppContextHolder.setStatusBarBackground(this, R.color.white_night, false);
			}
			else
			{
				AppContextHolder.setStatusBarBackground(this, R.drawable.bg_white_xml, false);
			}
		}
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		// The sharing library is set up here, before any share button can be pressed.
		ShareSDK.initSDK(getApplicationContext());
		ActivityStackManager.addActivity(this);
		setNeedBackGesture(false);
		// The order matters: initView finds the views the later steps fill, getData sets news_url,
		// type and mDetailInfo that initWebView, initVedioView and updateView read, and
		// changeThemeMode runs last so the WebView it makes transparent already exists.
		initView();
		getData();
		addUrl2Cache();
		initWebView();
		initVedioView();
		updateView();
		changeThemeMode();
	}

	// Video items only. The first call builds the player, the title block and its divider and
	// starts the related-video and comment loaders; later calls reuse the player and title to play
	// the current mDetailInfo and reload the related list.
	public void initVedioView()
	{
		if (isVedioNews())
		{
			if (mJCVideoPlayerStandard == null)
			{
				mJCVideoPlayerStandard = new JCVideoPlayerStandard(this);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				lp.width = BaseApplication.screenWidth;
				// The player spans the screen width at a 16:9 height; a width of 1080 gives 1080 *
				// 9 / 16 = 607 after integer division.
				lp.height = BaseApplication.screenWidth * 9 / 16;
				// startPlayVideo also presses the start button, so playback begins as soon as the
				// player is set up.
				startPlayVideo(mDetailInfo.getVideo_link(), mDetailInfo.getTopic());
				// The fixed id lets the scroll view be placed below the player with the
				// RelativeLayout.BELOW rule further down.
				mJCVideoPlayerStandard.setId(1);
				addView(mJCVideoPlayerStandard, lp);

				tv_vedio_title = (TextView) View.inflate(this, R.layout.textview_veido, null);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				int padding = getResources().getDimensionPixelSize(R.dimen.padding_6);
				tv_vedio_title.setCompoundDrawablePadding(padding * 2);
				// Title, then a blank line, then source and date; setVedioTitle styles the title
				// and the rest differently.
				setVedioTitle(tv_vedio_title, mDetailInfo.getTopic(), "\n\n" + mDetailInfo.getSource() + "  "
						+ mDetailInfo.getDate());
				ll_content.addView(tv_vedio_title, layoutParams);

				RelativeLayout.LayoutParams pull_refresh_scrollviewparams = (RelativeLayout.LayoutParams) pull_refresh_scrollview
						.getLayoutParams();
				// Without this rule the scroll view would overlap the player at the top of the
				// root layout instead of starting below it.
				pull_refresh_scrollviewparams.addRule(RelativeLayout.BELOW, mJCVideoPlayerStandard.getId());
				pull_refresh_scrollview.setLayoutParams(pull_refresh_scrollviewparams);
				Drawable lineDrawable;
				if (BaseApplication.isThemeMode)
				{
					lineDrawable = getResources().getDrawable(R.drawable.line_backgroud_theme);
				}
				else
				{
					if (BaseApplication.isNightMode)
					{
						lineDrawable = getResources().getDrawable(R.drawable.night_line_backgroud);
					}
					else
					{
						lineDrawable = getResources().getDrawable(R.drawable.line_backgroud);
					}
				}
				// A one-pixel line as wide as the screen, drawn under the title as its bottom
				// compound drawable; the explicit bounds are needed because setCompoundDrawables
				// uses the drawable's own bounds.
				lineDrawable.setBounds(0, 0, BaseApplication.screenWidth, 1);
				tv_vedio_title.setCompoundDrawables(null, null, null, lineDrawable);
				loadVedioList();
				loadComment();
			}
			else
			{
				// Later calls: the player already exists, so only the video source, related list
				// and title text change, and comments are not reloaded here.
				startPlayVideo(mDetailInfo.getVideo_link(), mDetailInfo.getTopic());
				loadVedioList();
				setVedioTitle(tv_vedio_title, mDetailInfo.getTopic(), "\n\n" + mDetailInfo.getSource() + "   "
						+ mDetailInfo.getDate());
			}
		}
	}

	// Builds one styled string from title followed by content: the title part is white in theme
	// mode, grey at night and black otherwise, at the text_18 size, and the rest is grey at
	// text_10. For a 4-character title the title spans cover 0 to 4 and the content spans 4 to the
	// end.
	private void setVedioTitle(TextView tv, String title, String content)
	{
		String vedioTitle = title + content;
		int contentSize = getResources().getDimensionPixelSize(R.dimen.text_10);
		int titleSize = getResources().getDimensionPixelSize(R.dimen.text_18);
		SpannableStringBuilder builder = new SpannableStringBuilder(vedioTitle);
		ForegroundColorSpan titleColor = (BaseApplication.isThemeMode) ? new ForegroundColorSpan(Color.WHITE)
				: (BaseApplication.isNightMode) ? new ForegroundColorSpan(0xff999999) : new ForegroundColorSpan(
						Color.BLACK);
		ForegroundColorSpan contentColor = new ForegroundColorSpan(0xff999999);
		builder.setSpan(titleColor, 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(contentColor, title.length(), vedioTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(new AbsoluteSizeSpan(titleSize), 0, title.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
		builder.setSpan(new AbsoluteSizeSpan(contentSize), title.length(), vedioTitle.length(),
				SpannableString.SPAN_INCLUSIVE_INCLUSIVE);

		tv.setText(builder);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}

	// Playback position saved from the shared player state in onPause and onResume.
	int mCurrentPosition = 0;
	// Gates the position save in onPause and the restart in onResume for video items.
	boolean mIsPlaying = false;

	// Needs mJCVideoPlayerStandard to exist and mDetailInfo to carry at least one lbimg entry,
	// whose first image becomes the thumbnail. The player's own title is hidden because the title
	// block below shows it, then the start button is clicked to begin playback and the item and
	// state listener are attached.
	private void startPlayVideo(String videoPath, String videoTitle)
	{
		mJCVideoPlayerStandard.setUp(videoPath, videoTitle);
		ImageLoader.loadImage(NewsDetailActivity.this, mDetailInfo.getLbimg().get(0).getSrc(),
				mJCVideoPlayerStandard.thumbImageView);
		mJCVideoPlayerStandard.titleTextView.setVisibility(View.GONE);
		mJCVideoPlayerStandard.startButton.performClick();
		lastAction = "";
		mJCVideoPlayerStandard.setNewsInfo(mDetailInfo, type, null, "detailpg");
		mJCVideoPlayerStandard.setOnVideoStateListener(new VideoPlayerListener(NewsDetailActivity.this));
	}

	// Both return the player's progress values as strings and need the player to exist, so only
	// video items can use them.
	final String getCurrentTime()
	{
		return mJCVideoPlayerStandard.getCurrentProgress() + "";
	}

	final String getPlayTime()
	{
		return mJCVideoPlayerStandard.getPlayProgress() + "";
	}

	/**
	 * 加载热闻列表
	 */
	final void loadHotNews()
	{
		// Does nothing for video items or without an item. The first call builds the hot news list
		// from the bundle's url and type and appends it to ll_content; later calls only reload
		// when the manager reports needReload, so repeated page-finished callbacks do not build a
		// second list.
		if (mDetailInfo == null)
		{
			return;
		}
		if (mDetailInfo.isVedioNews())
			return;
		if (getIntent() == null)
		{
			return;
		}

		if (mNewsDetailHotListManager == null)
		{
			Bundle bundle = getIntent().getBundleExtra("topnewsinfo");
			if (bundle != null)
			{
				String channelId = bundle.getString("url");
				String newsType = bundle.getString("type");
				mNewsDetailHotListManager = new HotNewsManager(this,
						channelId, newsType, ll_content);
				mNewsDetailHotListManager.load();
			}
		}
		else
		{
			if (mNewsDetailHotListManager.needReload())
			{
				mNewsDetailHotListManager.load();
			}
		}

	}

	public NewsCommentManager getNewsDetailCommentManager()
	{
		return mNewsDetailCommentManager;
	}

	// Only theme mode changes anything: title bar, divider and icons switch to the theme set, the
	// chosen wallpaper becomes the root background and the WebView turns transparent so the
	// wallpaper shows through the page, which getJS also makes transparent.
	private void changeThemeMode()
	{
		if (BaseApplication.isThemeMode)
		{
			title_bar.setBackgroundResource(R.color.transparent_10);
			line.setBackgroundResource(R.color.line_color_theme);
			back.setImageResource(R.drawable.back_quick1_theme);
			iv_comment.setImageResource(R.drawable.user_comment_write_theme);
			ib_titlebar_share.setImageResource(R.drawable.share_theme);
			iv_titlebar_favorite.setImageResource(R.drawable.introduce_theme);
			String filePath = Setting.GetConfig(this, "DecorCurrentWallpaper",
					"mrbz");
			// GetConfig returns the passed default when no wallpaper file is configured, and then
			// the layout's own background is kept.
			if (!filePath.equals("mrbz"))
			{

				// Decoded at screen size and kept in mBkgBitmap so onDestroy can recycle it.
				mBkgBitmap = Setting.getBmpFromFile(filePath,
						BaseApplication.screenWidth,
						BaseApplication.screenHeight);
				if (mBkgBitmap != null)
				{
					mRootView.setBackgroundDrawable(new BitmapDrawable(
							mBkgBitmap));
				}
			}
			if (mWebView != null)
			{
				mWebView.setBackgroundResource(R.color.transparent);
				mWebView.setBackgroundColor(Color.TRANSPARENT);
			}
		}
	}

	/**
	 * 加载评论列表信息
	 */
	private void loadComment()
	{
		// Builds the comment manager once, with idx re-read from the bundle, and hands it the
		// current item; refreshComment reuses it afterwards. Without a topnewsinfo bundle nothing
		// is created and a later call tries again.
		if (getIntent() == null)
			return;
		if (mNewsDetailCommentManager == null)
		{
			Bundle bundle = getIntent().getBundleExtra("topnewsinfo");
			if (bundle != null)
			{
				idx = bundle.getString("idx");
				mNewsDetailCommentManager = new NewsCommentManager(this,
						ll_content);
				mNewsDetailCommentManager.setNews(mDetailInfo, idx, type);
			}
		}
	}

	// Video items only; the manager is created once, and load runs on every call with the current
	// mDetailInfo.
	private void loadVedioList()
	{
		if (mDetailInfo == null)
		{
			return;
		}
		if (mDetailInfo.isVedioNews())
		{
			if (mNewsDetailVedioListManager == null)
			{
				mNewsDetailVedioListManager = new VideoListManager(this,
						ll_content);
			}
			mNewsDetailVedioListManager.load(mDetailInfo);
		}
	}

	// Appends the opened address to a comma-separated list under news_ids_cache, skipping it when
	// the list already contains it as a substring; an empty stored list is replaced by the address
	// alone.
	private void addUrl2Cache()
	{
		String cache = CacheUtils.getString(AppContextHolder.getContext(),
				"news_ids_cache", "2015");
		// The address as opened, before getData appends its parameters (and the time).
		String url = getIntent().getBundleExtra("topnewsinfo").getString("url");
		if (TextUtils.isEmpty(cache))
		{
			CacheUtils.putString(AppContextHolder.getContext(), "news_ids_cache",
					url);
		}
		else
		{
			if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(cache)
					&& !cache.contains(url))
			{
				String saveUrl = cache + "," + url;
				CacheUtils.putString(AppContextHolder.getContext(), "news_ids_cache",
						saveUrl);
			}
		}
	}

	// 根据主题/夜间模式和用户选择的字体生成注入页面的js
	public String getJS()
	{
		String result = "";
		if (BaseApplication.isThemeMode)
		{
			// Script tags appended after the page HTML: in theme mode the body text turns white on
			// a transparent background, at night (only when a WebView exists) light grey on dark
			// grey.
			result = "<script>javascript:(function(){document.getElementsByTagName('body')[0].style.webkitTextFillColor= '#ffffff';document.getElementsByTagName('body')[0].style.background='transparent';})()</script>";

		}
		else
		{
			if (mWebView != null && BaseApplication.isNightMode)
			{
				result = "<script>javascript:(function(){document.getElementsByTagName('body')[0].style.webkitTextFillColor= '#aaaaaa';document.getElementsByTagName('body')[0].style.background='#222222';})()</script>";
			}
		}

		// With a custom typeface chosen, a script adds an @font-face rule that points at the font
		// file through a file URL and applies it to body text, headings and form fields; it is
		// concatenated after any colour script.
		if (Setting.ThemeFontTypeface != null)
		{ // 如果没有选择, 就是默认的
			String fontName = Setting.GetConfig(this, "DecorCurrentFont", "");
			fontName = "file:///" + fontName;
			String jsFont = "<script>javascript:(function() { var s=document.createElement('style');s.innerHTML = \"@font-face{font-family:ZawGyi-One;src:url('"
					+ fontName
					+ "');}body,div,h1,h2,h3,input,textarea{font-family:ZawGyi-One! important;}\";document.getElementsByTagName('head')[0].appendChild(s);document.getElementsByTagName('body')[0].style.fontFamily = \"ZawGyi-One\";})()</script>";
			result += jsFont;
		}
		return result;
	}

	@Override
	protected void onStart()
	{
		super.onStart();

	}

	@SuppressLint("NewApi")
	@Override
	public void onResume()
	{
		super.onResume();
		try
		{
			// updateView re-checks favorites and connectivity whenever the page comes back, for
			// example after returning from the login or share screens.
			updateView();
			// The application-wide field tracks the address of the detail page in front.
			BaseApplication.url = news_url;
			// Once a share has gone through, the buttons are refreshed again on return from the
			// share screen.
			if (bOnceShared)
			{
				showFavoriteAndshare();
			}
			if (mWebView != null)
			{
				mWebView.onResume();
				// Pairs with pauseTimers in onPause; WebView timers are process-wide, so leaving
				// them paused would stall every WebView in the app.
				mWebView.resumeTimers();
			}
			// For a video item that was playing, restart through the start button when the shared
			// player state reports it stopped, after noting its position.
			if (isVedioNews() && mIsPlaying)
			{
				if (!com.oa.eastfirst.ui.widget.jcvideoplayer.VideoPlayerState.getInstance().isPlaying())
				{
					mCurrentPosition = com.oa.eastfirst.ui.widget.jcvideoplayer.VideoPlayerState.getInstance()
							.getCurrentPosition();
					mJCVideoPlayerStandard.startButton.performClick();
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onPause()
	{
		super.onPause();
		if (mWebView != null)
		{
			mWebView.onPause();
			mWebView.pauseTimers();
		}
		if (isVedioNews() && mIsPlaying)
		{
			// Keep the shared player's position for the resume path.
			mCurrentPosition = com.oa.eastfirst.ui.widget.jcvideoplayer.VideoPlayerState.getInstance().getCurrentPosition();
		}
	}

	// Copies the topnewsinfo bundle into fields and turns news_url into the address actually
	// loaded; param_url keeps the address without its query and is the key for favorites and share
	// records. Nothing is read when the intent or bundle is missing.
	private void getData()
	{
		Intent intent = getIntent();
		if (intent != null)
		{
			Bundle bundle = intent.getBundleExtra("topnewsinfo");
			if (bundle != null)
			{
				imageurl = bundle.getString("imageurl");
				news_url = bundle.getString("url");
				type = bundle.getString("type");
				showShare = bundle.getString("showShare");
				imei = BaseApplication.ime;
				recommendtype = bundle.getString("recommendtype");
				ver = bundle.getString("ver");
				idx = bundle.getString("idx");
				mDetailInfo = (TopNewsInfo) bundle.getSerializable("info");
				if (mDetailInfo != null)
				{
					news_title = mDetailInfo.getTopic();
				}
				newType = bundle.getString("newType");
				notify = bundle.getString("notify");
				AccountManager manager = AccountManager
						.getInstance(getApplicationContext());
				// Left null when nobody is logged in; string concatenation then writes it as null
				// in the query below.
				if (manager.isLoggedIn())
				{
					ttloginid = manager.getLoginInfo(getApplicationContext())
							.getAccid();
				}
				// The fr value: a notify entry forces NOTIFY; otherwise the bundle type is used,
				// with NOTIFY again when type is empty too.
				if (TextUtils.isEmpty(notify))
				{
					if (!TextUtils.isEmpty(type))
					{
						newType = type;
					}
					else
					{
						newType = NOTIFY;
					}
				}
				else
				{
					newType = NOTIFY;
				}
				FavoriteDao dao = new FavoriteDao(
						getApplicationContext());
				// Flags the favorites DAO for an update when the bundle carries no imageurl;
				// onFavorite checks that flag.
				dao.setNeedUpdate(imageurl == null);
				param_url = news_url;
				// The device and network fields must be filled before the query strings below are
				// assembled.
				getRelativeInfo();
				appqid = AppStartupHelper.readChannel(this);
				String firstOpenTime = PreferenceUtils.getString(this,
						"install_date", null);
				appqid += firstOpenTime;
				if (TextUtils.isEmpty(recommendtype))
				{
					recommendtype = "-1";
				}
				// Ad pages load their address unchanged, and param_url stays the full address.
				if (!AppConstants.adPageType.equals(type))
				{
					// An address that already has a query gets parameters joined with &, and
					// param_url drops the query. Push links (containing ispush) also get idx, fr,
					// recommendtype and ime, which other links with a query do not;
					// page.html?ispush=1 becomes param_url page.html and news_url
					// page.html?ispush=1&idx=... .
					if (!TextUtils.isEmpty(news_url) && news_url.contains("?"))
					{
						param_url = news_url.substring(0, news_url.indexOf("?"));
						if (news_url.contains("ispush"))
						{
							// The time parameter makes every opened address different, which is
							// why the cache key in initWebView strips the query.
							news_url += "&idx=" + idx + "&fr=" + newType
									+ "&recommendtype=" + recommendtype + "&ime="
									+ imei + "&ver=" + ver + "&time="
									+ System.currentTimeMillis() + "&appqid="
									+ appqid + "&pkgname=" + packageName
									+ "&wma=" + macAddress + "&aid=" + androidID
									+ "&aaid=" + aaid + "&device="
									+ URLEncoder.encode(phoneModel) + "&density="
									+ density + "&conn=" + connectType
									+ "&carrier=" + carrierName + "&ttloginid="
									+ ttloginid + "&apptypeid=" + "ltbrowser" + "&appver=" + BaseApplication.APPVER;
						}
						else
						{
							news_url += "&ver=" + ver + "&time="
									+ System.currentTimeMillis() + "&appqid="
									+ appqid + "&pkgname=" + packageName
									+ "&wma=" + macAddress + "&aid=" + androidID
									+ "&aaid=" + aaid + "&device="
									+ URLEncoder.encode(phoneModel) + "&density="
									+ density + "&conn=" + connectType
									+ "&carrier=" + carrierName + "&ttloginid="
									+ ttloginid + "&apptypeid=" + "ltbrowser" + "&appver=" + BaseApplication.APPVER;
						}
					}
					else
					{
						// Without a query the whole parameter list starts with ?, and param_url is
						// the address as given.
						param_url = news_url;
						news_url += "?idx=" + idx + "&fr=" + newType
								+ "&recommendtype=" + recommendtype + "&ime="
								+ imei + "&ver=" + ver + "&time="
								+ System.currentTimeMillis() + "&appqid=" + appqid
								+ "&pkgname=" + packageName + "&wma=" + macAddress
								+ "&aid=" + androidID + "&aaid=" + aaid
								+ "&device=" + URLEncoder.encode(phoneModel)
								+ "&density=" + density + "&conn=" + connectType
								+ "&carrier=" + carrierName + "&ttloginid="
								+ ttloginid + "&apptypeid=" + "ltbrowser" + "&appver=" + BaseApplication.APPVER;
					}
				}
			}
		}
		// weburl is only overwritten when an address exists, so it keeps its empty start value
		// otherwise.
		if (!TextUtils.isEmpty(news_url))
		{
			weburl = news_url;
		}
	}

	// Collects the device and network values sent with the page address; getData calls it before
	// building the query.
	private void getRelativeInfo()
	{
		packageName = getPackageName();
		connectType = NetworkUtils.getConnectType(AppContextHolder.getContext());
		phoneModel = DeviceInfo.getModel();
		androidID = NetworkUtils.getAndroidId(AppContextHolder.getContext());
		macAddress = NetworkUtils.getMacAddress(AppContextHolder.getContext());
		density = BaseApplication.mPixelDensityF;
		carrierName = NetworkUtils.getCarrierName(this);
	}

	// False whenever no item came with the intent, so address-only pages take the WebView path.
	public boolean isVedioNews()
	{
		if (mDetailInfo != null)
			return mDetailInfo.isVedioNews();
		return false;
	}

	// Article path only. The first call creates the loading overlay, the WebView and its clients;
	// every call then loads news_url, first looking for a cached copy named by a hash of the
	// address without its query.
	@SuppressLint("NewApi")
	private void initWebView()
	{
		if (!isVedioNews())
		{
			if (mLoadingUtil == null)
			{
				mLoadingUtil = new LoadingHelper(this, mRootView);
				mLoadingUtil.showLoading();
			}
			if (mWebView == null)
			{
				mWebView = new WebView(this);
				// Long presses on the page reach onCreateContextMenu.
				registerForContextMenu(mWebView);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				ll_content.addView(mWebView, lp);
				initWebSettings(mWebView);
				try
				{
					// Clients are attached before any load so page events reach this activity.
					mWebView.setWebChromeClient(new VideoChromeClient());
					mWebView.setWebViewClient(new PageWebViewClient());
					mWebView.setDownloadListener(new DownloadStartListener());
				}
				catch (Exception e)
				{

				}
				// One-shot flag on the application: the first WebView created after it is set
				// drops session cookies, cache and history, then clears the flag so later pages
				// keep theirs. CookieSyncManager.createInstance must run before getInstance, which
				// otherwise throws.
				if (BaseApplication.needClearCache)
				{
					BaseApplication.needClearCache = false;
					try
					{

						CookieSyncManager.createInstance(this);
						CookieSyncManager.getInstance().sync();
						CookieManager.getInstance().removeSessionCookie();
						mWebView.clearCache(true);
						mWebView.clearHistory();

					}
					catch (Exception e)
					{

					}
				}
			}
			// Reset for each load so onLoadFinished reports this attempt rather than an earlier
			// one.
			bLoadSuccess = true;
			bPageFinished = false;
			curUrl = news_url;
			AQuery aQuery = new AQuery(this);
			// 缓存文件名取自去掉参数的地址
			String saveName = curUrl;
			int queryStart = curUrl.indexOf("?");
			if(queryStart >= 0){
				saveName = curUrl.substring(0, queryStart);
			}
			saveName = HashUtils.digest(saveName.getBytes());
			File cached = new File(AppConstants.h5CachePath + "/" + saveName);
			// A cached file is trimmed by removeExtraDivr and shown with the theme and font
			// scripts appended; with a null base URL the page loads as about:blank, so relative
			// links in it do not resolve against its site.
			if (cached.exists()){
				String xml = getXmlString(cached);
				xml = removeExtraDivr(xml);
				mWebView.loadDataWithBaseURL(null, (xml + getJS()),
						"text/html", "utf-8", null);
			}else{
				// Otherwise the page is downloaded into that file and HtmlLoadCallback takes over;
				// the next open of the same article reads the file instead.
				aQuery.download(curUrl,
						cached, new HtmlLoadCallback(NewsDetailActivity.this));
			}
		}
	}

	// Reads the whole file with a single read of file.length() bytes and decodes it with the
	// platform default charset.
	public String getXmlString(File file)
	{
		byte[] buffer = null;
		try (FileInputStream fin = new FileInputStream(file))
		{
			int length = (int) file.length();
			buffer = new byte[length];
			fin.read(buffer, 0, length);
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		return new String(buffer);
	}

	// Cuts the page at the first news_check div, or failing that at the changyan_mobile_js script
	// tag, and closes body and html after the cut; a page with neither marker comes back
	// unchanged. A page ending in <p>text</p><div id="news_check">... becomes
	// <p>text</p></body></html>.
	public static String removeExtraDivr(String page)
	{
		int index = page.indexOf("<div id=\"news_check\">");
		if (index >= 0)
		{
			String tmp = page.substring(0, index);
			page = tmp + "</body></html>";
		}
		else
		{
			index = page.indexOf("<script id=\"changyan_mobile_js\"");
			if (index >= 0)
			{
				String tmp = page.substring(0, index);
				page = tmp + "</body></html>";
			}
		}
		return page;
	}

	/**
	 * 页面配置
	 */
	@SuppressLint("NewApi")
	private void initWebSettings(WebView webView)
	{
		// The cache mode is fixed by connectivity when the WebView is created: online it uses
		// normal HTTP caching, offline it prefers anything cached.
		settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		if (NetworkUtils.isConnected(this))
		{
			settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		}
		else
		{
			settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		settings.setRenderPriority(RenderPriority.HIGH);
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		// 80 MB app cache: 1024 * 80 * 1024 = 83,886,080 bytes.
		settings.setAppCacheMaxSize(1024 * 80 * 1024);
		String appCacheDir = getApplicationContext()
				.getDir("cache", Context.MODE_PRIVATE).getPath();
		// File access stays on, which the font script's file URL relies on; on Jelly Bean and
		// later, scripts in file pages get no access to other file or cross-origin content.
		settings.setAllowFileAccess(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		{
			settings.setAllowFileAccessFromFileURLs(false);
			settings.setAllowUniversalAccessFromFileURLs(false);
		}
		settings.setAppCachePath(appCacheDir);
		settings.setAppCacheEnabled(true);
		String databaseDir = webView.getContext()
				.getDir("database", Context.MODE_PRIVATE).getPath();
		settings.setDatabasePath(databaseDir);
		// The saved text size, or the current value when none is saved, is written back to the
		// shared field before being applied.
		AppContextHolder.currentTextSize = PreferenceUtils.getInt(
				AppContextHolder.getContext(), "text_size", AppContextHolder.currentTextSize);
		setTextSize(AppContextHolder.currentTextSize);
	}

	// Address without its query, set in getData; the key for favorites and share records.
	private String param_url;
	private String ttloginid = null;
	// Set by a completed share and read in onResume.
	private boolean bOnceShared = false;
	// Request codes for onActivityResult: 1 shares after login, 3 opens the comment box after
	// login, 2 answers a page's file chooser.
	private final int CODE_TO_LOGIN = 1;
	private final int CODE_TO_LOGIN_COMMENT = 3;
	private final int RESULT_FILE_CHOOSE = 2;

	// Adds one to the stored share_count; a missing value counts as 0.
	private void incrementShareCount()
	{
		int count = PreferenceUtils.getInt(
				AppContextHolder.getContext(), "share_count", 0);
		count++;
		PreferenceUtils.putInt(AppContextHolder.getContext(),
				"share_count", count);
	}

	// A share of this page that went through (the share dialog's ShareCompleteImpl): today's share
	// count, which the points pages show, rises once a news item; a new day starts it again.
	public void onComplete(Platform platform, int action, HashMap<String, Object> res)
	{
		// Set before the counters so onResume refreshes the buttons on return.
		bOnceShared = true;
		// isTheSameDay also stores today's day, so the reset happens at most once a day: the first
		// share on a new day sets the count to 0 before it is raised.
		if (!isTheSameDay(System.currentTimeMillis()))
		{
			PreferenceUtils.putInt(AppContextHolder.getContext(), "share_count", 0);
		}
		// A repeat share of an address already in the record is not counted.
		if (!isTheSameShareNews(param_url))
		{
			incrementShareCount();
		}
	}

	public void onError()
	{
	}

	public void onCancel()
	{
	}

	/**
	 * 判断分享日期与上一次分享的日期是不是同一天
	 */
	private boolean isTheSameDay(long currentTime)
	{
		// Compares formatted day strings; an empty store counts as the same day, so a first-ever
		// share does not reset the counter. The store is overwritten with today's day on every
		// call.
		SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd");
		String date = sdf.format(new Date(currentTime));
		String sharedDate = PreferenceUtils.getString(this,
				"is_the_same_day_share", "");
		PreferenceUtils.putString(this, "is_the_same_day_share", date);
		return (TextUtils.isEmpty(sharedDate)) ? true : (sharedDate
				.equals(date)) ? true : false;
	}

	// Maps the sharing platform names to the labels reported by the app; any other name gives
	// UnKnow.
	protected String getPlatName(String name)
	{
		String platname = "UnKnow";
		if ("QQ".equals(name))
		{
			platname = "QQ";
		}
		else if ("QZone".equals(name))
		{
			platname = "QQZone";
		}
		else if ("WechatMoments".equals(name))
		{
			platname = "weChatZone";
		}
		else if ("Wechat".equals(name))
		{
			platname = "weChat";
		}

		return platname;
	}

	// True when the stored share_record already contains the address as a substring; otherwise the
	// address and a comma are added to sb and sb is saved under share_record.
	private boolean isTheSameShareNews(String curCheckedUrl)
	{
		String share_records = PreferenceUtils.getString(
				AppContextHolder.getContext(), "share_record", null);
		boolean isTheSame = false;
		if (!TextUtils.isEmpty(share_records)
				&& share_records.contains(curCheckedUrl))
		{
			isTheSame = true;
		}
		else
		{
			if (sb == null)
				sb = new StringBuffer();
			sb.append(curCheckedUrl + ",");
			PreferenceUtils.putString(AppContextHolder.getContext(), "share_record",
					sb.toString());
		}

		return isTheSame;
	}

	// Download requests raised by the page end here with no action taken.
	private class DownloadStartListener implements DownloadListener
	{
		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength)
		{
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		if (requestCode == CODE_TO_LOGIN)
		{
			new DetailInfoShareHelper(this).share(mDetailInfo);
		}
		else if (requestCode == RESULT_FILE_CHOOSE)
		{
			// The multi-file callback is answered when it is set, otherwise the single-file one;
			// each is answered once and cleared, with null meaning nothing was chosen.
			if (null == mUploadMessage && null == mFilePathCallback)
			{
				return;
			}

			if (null != mFilePathCallback)
			{
				onActivityResultAboveL(requestCode, resultCode, intent);
			}
			else if (null != mUploadMessage)
			{
				Uri result =
						intent == null || resultCode != RESULT_OK ? null : intent.getData();
				mUploadMessage.onReceiveValue(result);
				mUploadMessage = null;
			}
		}
		else if (requestCode == CODE_TO_LOGIN_COMMENT)
		{
			AccountManager manager = AccountManager
					.getInstance(AppContextHolder.getContext());
			if (manager.isOnline())
			{
				if (mNewsDetailCommentManager != null)
				{
					mNewsDetailCommentManager.showInputDialog();
				}
			}
		}
		else if(requestCode == 666) {
			ViewGroup.LayoutParams lp = mRootView.getLayoutParams();
			lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
			mRootView.setLayoutParams(lp);
			mRootView.requestLayout();
		}

		super.onActivityResult(requestCode, resultCode, intent);
	}

	// Single-file upload callback answered with one Uri, or null when the result is not OK or has
	// no intent.
	public ValueCallback<Uri> mUploadMessage;
	private ValueCallback<Uri[]> mFilePathCallback;

	// Builds the Uri array for the file chooser: on success every ClipData item, replaced by a
	// single Uri when the intent carries a data string, and null otherwise. mFilePathCallback must
	// be set; it is cleared after answering because a WebView file callback may be answered only
	// once.
	private void onActivityResultAboveL(int requestCode, int resultCode,
			Intent data)
	{
		Uri[] results = null;
		if (resultCode == Activity.RESULT_OK)
		{
			if (data != null)
			{
				String dataString = data.getDataString();
				ClipData clipData = data.getClipData();
				if (clipData != null)
				{
					results = new Uri[clipData.getItemCount()];
					for (int i = 0; i < clipData.getItemCount(); i++)
					{
						ClipData.Item item = clipData.getItemAt(i);
						results[i] = item.getUri();
					}
				}

				if (dataString != null)
					results = new Uri[]
					{ Uri.parse(dataString) };
			}
		}
		mFilePathCallback.onReceiveValue(results);
		mFilePathCallback = null;
	}

	/**
	 * 设置文字字号
	 */
	@SuppressLint("NewApi")
	private void setTextSize(int textSize)
	{
		// Maps the saved size to a text zoom of 92, 98, 104 or 110 percent on Ice Cream Sandwich
		// and later, and to the older TextSize steps before it; any value other than small, middle
		// or large gets the largest step. settings must already be set by initWebSettings.
		if (textSize == AppContextHolder.textSizeSmall)
		{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			{
				settings.setTextZoom(92);
			}
			else
			{
				settings.setTextSize(TextSize.SMALLEST);
			}
		}
		else if (textSize == AppContextHolder.textSizeMiddle)
		{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			{
				settings.setTextZoom(98);
			}
			else
			{
				settings.setTextSize(TextSize.NORMAL);
			}

		}
		else if (textSize == AppContextHolder.textSizeLarge)
		{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			{
				settings.setTextZoom(104);
			}
			else
			{
				settings.setTextSize(TextSize.LARGER);
			}
		}
		else
		{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			{
				settings.setTextZoom(110);
			}
			else
			{
				settings.setTextSize(TextSize.LARGEST);
			}
		}
	}

	public TextView getCommentCountView()
	{
		return tv_comment_count;
	}

	// Finds the fixed views of details_news and wires their clicks: the comment count, the refresh
	// area and the comment icon all toggle between top and bottom, and the comment text opens the
	// comment input.
	private void initView()
	{
		mRootView = (RelativeLayout) findViewById(R.id.root_view1);
		pull_refresh_scrollview = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		title_bar = findViewById(com.mobilewindowlib.R.id.title_bar);
		tv_comment_count = (TextView) findViewById(R.id.tv_comment_count);
		line = findViewById(R.id.line);
		ll_ib_titlebar_share = (RelativeLayout) findViewById(R.id.ll_ib_titlebar_share);
		back = (ImageView) findViewById(R.id.back);
		ib_titlebar_share = (ImageView) findViewById(R.id.ib_titlebar_share);
		iv_comment = (ImageView) findViewById(R.id.iv_comment);
		tv_comment = (TextView) findViewById(R.id.tv_comment);
		rl_comment = (RelativeLayout) findViewById(R.id.rl_refresh);
		iv_titlebar_favorite = (ImageView) findViewById(R.id.iv_titlebar_favorite);

		tv_comment_count.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v)
			{
				scroll2ButtomOrTop();
			}
		});
		rl_comment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v)
			{
				scroll2ButtomOrTop();
			}
		});

		iv_comment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v)
			{
				scroll2ButtomOrTop();
			}
		});

		tv_comment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v)
			{
				goComment();
			}
		});

		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v)
			{
				onBackPressed();
			}
		});
		ll_ib_titlebar_share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// The address is kept for logging before sharing; without an item nothing is
				// shared.
				log_shareURL = weburl;
				if (mDetailInfo != null)
				{
					new DetailInfoShareHelper(
							NewsDetailActivity.this)
							.share(mDetailInfo);
				}
			}
		});
		iv_titlebar_favorite.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v)
			{
				onFavorite();
			}
		});
		// Only pulling from the bottom triggers a refresh, which reloads the comments.
		pull_refresh_scrollview.setMode(Mode.PULL_FROM_END);
		pull_refresh_scrollview
				.setOnRefreshListener(new OnRefreshListener<ScrollView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView)
					{
						if (mWebView != null)
						{
							if (NewsDetailActivity.this.mWebView
									.canGoBackOrForward(2))
							{
								NewsDetailActivity.this.mWebView
										.pauseTimers();
							}
							else
							{
								NewsDetailActivity.this.mWebView
										.resumeTimers();
							}
						}

						refreshComment();
					}
				});
	}

	public void setTopNewsInfo(TopNewsInfo item, int position)
	{
		type = mDetailInfo.getType();
		idx = position + "";
		mDetailInfo = item;
	}

	// Reuses the comment manager with the current item, index and type, or builds it when none
	// exists yet.
	public void refreshComment()
	{
		if (mNewsDetailCommentManager != null)
		{
			mNewsDetailCommentManager.setNews(mDetailInfo, idx, type);
		}
		else
		{
			loadComment();
		}
	}

	// Toggles between the top and the bottom of the content. The bottom offset is content height
	// minus visible height, e.g. 3000 - 1200 = 1800, so at scrollY 1800 it jumps to 0 and anywhere
	// else it jumps to 1800.
	final void scroll2ButtomOrTop()
	{
		if (pull_refresh_scrollview.getRefreshableView()
				.getScrollY() == ll_content.getMeasuredHeight()
				- pull_refresh_scrollview.getRefreshableView()
				.getHeight())
		{
			pull_refresh_scrollview.getRefreshableView()
					.scrollTo(0, 0);
		}
		else
		{
			pull_refresh_scrollview.getRefreshableView()
					.scrollTo(
							0,
							ll_content.getMeasuredHeight()
									- pull_refresh_scrollview
									.getRefreshableView().getHeight());
		}

	}

	// Logged-out users go to login with CODE_TO_LOGIN_COMMENT, and onActivityResult opens the
	// input box if they are online afterwards; logged-in users get it directly. Nothing opens
	// while the comment manager is still null.
	public void goComment()
	{
		AccountManager manager = AccountManager
				.getInstance(AppContextHolder.getContext());
		if (!manager.isOnline())
		{
			startActivityForResult(
					new Intent(NewsDetailActivity.this,
							LoginActivity.class),
					CODE_TO_LOGIN_COMMENT);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			AppContextHolder.showToast(NewsDetailActivity.this,
					getString(R.string.please_login_first));
		}
		else
		{
			if (mNewsDetailCommentManager != null)
			{
				mNewsDetailCommentManager.showInputDialog();
			}
		}
	}

	public void onCompleteRefresh()
	{
		if (pull_refresh_scrollview != null)
		{
			pull_refresh_scrollview.onRefreshComplete();
		}
	}

	// Creates the full-screen container on the first call, so callers get a view already in the
	// root layout.
	public FrameLayout getWebViewVedioView()
	{
		initWebViewVedioView();
		return mWebViewVedioView;
	}

	// 网页视频全屏播放相关
	private void initWebViewVedioView()
	{
		if (mWebViewVedioView == null)
		{
			mWebViewVedioView = new FrameLayout(this);
			addView(mWebViewVedioView);
		}
	}

	/**
	 * 添加全屏播放视图
	 */
	private void addView(View view)
	{
		// Fills the root RelativeLayout; added last, the view draws above the scroll content.
		view.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mRootView.addView(view);
	}

	// Used for the video player, which brings its own size and id.
	private void addView(View view, RelativeLayout.LayoutParams lp)
	{
		view.setLayoutParams(lp);
		mRootView.addView(view);
	}

	// Page events for the article WebView: ad-resource redirects, link blocking and the load
	// outcome.
	private class PageWebViewClient extends WebViewClient
	{
		@Override
		public void onLoadResource(WebView view, String url)
		{
			// A resource load from one fixed address prefix opens a new detail screen of ad type
			// instead. The static index allows this once until onBackPressed resets it to 0, so a
			// page loading several such resources opens a single new screen.
			if (mWebView != null && url.startsWith("http://cpro.baidu.com/")
					&& index == 0)
			{
				view.stopLoading();
				Intent intent = new Intent(AppContextHolder.getContext(),
						NewsDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("url", url);
				bundle.putString("type", AppConstants.adPageType);
				intent.putExtra("topnewsinfo", bundle);
				startActivity(intent);
				index++;
			}
			super.onLoadResource(view, url);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error)
		{
			handler.cancel();
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url)
		{
			return super.shouldInterceptRequest(view, url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// Returning true means the WebView follows no navigation itself, so tapping a link
			// inside the article leaves the page unchanged.
			return true;
		}

		/**
		 * Only a page with a title counts as finished; a title matching the no-internet text or
		 * the WebView's default error title marks the load failed. onLoadFinished then shows the
		 * page or the error view, and the hot news and comment lists are loaded under it.
		 */
		@Override
		public void onPageFinished(WebView view, String url)
		{
			if (mWebView == null)
			{
				return;
			}
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageFinished(view, url);

			bLoadSuccess = true;
			String title = view.getTitle();
			if (!TextUtils.isEmpty(title))
			{
				if (mLoadingUtil != null)
				{
					mLoadingUtil.hideLoading();
				}
				if (getString(R.string.no_internet).equals(title)
						|| "Webpage not available".equalsIgnoreCase(title))
				{
					bLoadSuccess = false;
				}
				onLoadFinished();
				// 加载评论数据
				loadHotNews();
				loadComment();
			}

		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			// Returns early once onDestroy has dropped the WebView, since callbacks can still
			// arrive during teardown.
			if (mWebView == null)
			{
				return;
			}

			if (view != null)
			{
				view.getSettings().setJavaScriptEnabled(true);
			}
			if (mWebView != null)
			{
				mWebView.setVisibility(View.VISIBLE);
			}
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl)
		{
			// The main resource failed to load: mark the load failed and show the error view with
			// its retry button.
			bLoadSuccess = false;
			onLoadFinished();
		}
	}

	// Static, so shared by every detail screen: 0 lets the next matching resource open an ad page,
	// onLoadResource raises it and onBackPressed sets it back to 0.
	public static int index = 0;

	// Progress, titles, full-screen web video and file choosing for the article page.
	private class VideoChromeClient extends WebChromeClient
	{
		private Bitmap defaultPoster;
		View customView;
		private FrameLayout videoContainer;
		CustomViewCallback customViewCallback;
		private View progressView;

		@Override
		public void onProgressChanged(WebView view, int newProgress)
		{
			// The loading overlay goes away at 30 percent progress, before the page finishes.
			if (newProgress >= 30)
			{
				if (mLoadingUtil != null)
				{
					mLoadingUtil.hideLoading();
				}
			}
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public boolean onCreateWindow(WebView view, boolean dialog,
				boolean userGesture, Message resultMsg)
		{
			return super.onCreateWindow(view, dialog, userGesture, resultMsg);
		}

		@Override
		public void onReceivedTitle(WebView view, String title)
		{
			super.onReceivedTitle(view, title);
			// The buttons appear as soon as a title arrives, except on ad pages.
			if (!AppConstants.adPageType.equals(type))
			{
				showFavoriteAndshare();
			}
		}

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback)
		{
			// Full-screen web video: rotate to landscape, hide the page and place the video view
			// in a container the size of the display. When one is already showing, the new view is
			// turned down at once through its callback.
			NewsDetailActivity.this
					.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			if (mWebView != null)
			{
				mWebView.setVisibility(View.INVISIBLE);
			}
			if (customView != null)
			{
				callback.onCustomViewHidden();
			}
			else
			{
				int width = NewsDetailActivity.this.getWindowManager()
						.getDefaultDisplay().getWidth();
				int height = NewsDetailActivity.this.getWindowManager()
						.getDefaultDisplay().getHeight();
				videoContainer = getWebViewVedioView();
				videoContainer.setLayoutParams(new RelativeLayout.LayoutParams(
						width, height));
				videoContainer.addView(view, new LinearLayout.LayoutParams(
						width, height));
				customView = view;
				customViewCallback = callback;
				videoContainer.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onHideCustomView()
		{
			// Reverses onShowCustomView: back to portrait, the view is removed from the container,
			// then the WebView is told through the saved callback.
			if (customView != null)
			{
				NewsDetailActivity.this
						.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				customView.setVisibility(View.INVISIBLE);
				videoContainer.removeView(customView);
				customView = null;
				videoContainer.setVisibility(View.GONE);
				customViewCallback.onCustomViewHidden();
				if (mWebView != null)
				{
					mWebView.setVisibility(View.VISIBLE);
				}
			}
		}

		@Override
		public Bitmap getDefaultVideoPoster()
		{
			// The poster is decoded once and reused.
			if (defaultPoster == null)
			{
				defaultPoster = BitmapFactory.decodeResource(NewsDetailActivity.this.getResources(),
						R.drawable.videoicon);
			}
			return defaultPoster;
		}

		@Override
		public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
				FileChooserParams
				fileChooserParams)
		{
			// The callback is held until onActivityResult answers it; any file type may be chosen,
			// and returning true tells the WebView the chooser is handled here.
			mFilePathCallback = filePathCallback;

			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("*/*");
			startActivityForResult(
					Intent.createChooser(intent, "File Browser"),
					RESULT_FILE_CHOOSE);
			return true;
		}

		@Override
		public View getVideoLoadingProgressView()
		{
			if (progressView == null)
			{
				progressView = LayoutInflater.from(NewsDetailActivity.this).inflate(R.layout.layout_progress, null);
			}
			return progressView;
		}

	}

	// Except on ad pages, shows the share and favorite buttons and refreshes the favorite icon;
	// offline, it reports a failed load at once so the error view with retry appears.
	private void updateView()
	{
		if (!AppConstants.adPageType.equals(type))
		{
			ll_ib_titlebar_share.setVisibility(View.VISIBLE);
			iv_titlebar_favorite.setVisibility(View.VISIBLE);
			updateFavorites();
		}

		if (!NetworkUtils.isConnected(this))
		{
			bLoadSuccess = false;
			onLoadFinished();
		}
	}

	// A page opened without its news item (from a push message or an ad) has no topic.
	private String getWebTitle()
	{
		return mDetailInfo == null ? "" : mDetailInfo.getTopic();
	}

	// Favorite state is keyed by the topic and param_url.
	private void showFavoriteAndshare()
	{
		// Filled icon when the topic and address pair is already a favorite, otherwise the theme
		// or default outline.
		iv_titlebar_favorite.setVisibility(View.VISIBLE);
		ll_ib_titlebar_share.setVisibility(View.VISIBLE);

		String topic = getWebTitle();
		String url = this.param_url;
		FavoriteDao dao = new FavoriteDao(
				getApplicationContext());
		if (dao.isFavorite(topic, url))
		{
			iv_titlebar_favorite
					.setImageDrawable(getResources().getDrawable(
							com.mobilewindowlib.R.drawable.video_saved_night));
		}
		else
		{
			if (BaseApplication.isThemeMode)
			{
				iv_titlebar_favorite
						.setImageResource(R.drawable.introduce_theme);
			}
			else
			{
				iv_titlebar_favorite.setImageDrawable(getResources()
						.getDrawable(R.drawable.introduce));
			}
		}
	}

	private void updateFavorites()
	{
		showFavoriteAndshare();
	}

	// Toggles the favorite for the current topic and param_url. When the DAO reports it needs an
	// update it first gets the current item; the item it holds then gets this page's topic and
	// address. Add and remove report different event codes and toasts, and the icon is redrawn at
	// the end.
	final void onFavorite()
	{
		FavoriteDao dao = new FavoriteDao(
				getApplicationContext());
		String url = this.param_url;
		TopNewsInfo info = getTopNewsInfo(url);
		if (dao.isNeedUpdate())
		{
			dao.setNewsInfo(info);
			dao.setNeedUpdate(false);
		}
		String topic = getWebTitle();
		boolean bFavorite = dao.isFavorite(topic, url);
		info = dao.getNewsInfo();
		if (info != null)
		{
			info.setTopic(getWebTitle());
			info.setUrl(url);
		}
		if (!bFavorite)
		{
			EventReporter.report("3", null);
			if (dao.addFavorite(topic))
			{

				ToastUtils.show(this,
						getString(R.string.favor_success), Toast.LENGTH_SHORT,
						true);
			}
			else
			{

				ToastUtils.show(this,
						getString(R.string.favor_failed), Toast.LENGTH_SHORT,
						true);
			}

		}
		else
		{

			EventReporter.report("4", null);
			dao.deleteFavorite(topic, url);
			ToastUtils.show(this,
					getString(R.string.cancel_success), Toast.LENGTH_SHORT,
					true);
		}
		showFavoriteAndshare();
	}

	// Retry from the error view: online it shows loading and runs initWebView again, which reads
	// the cached file or downloads anew; offline it reports failure again.
	public void refreshNews()
	{
		if (NetworkUtils.isConnected(this))
		{
			if (mLoadingUtil != null)
			{
				mLoadingUtil.showLoading();
			}
			NewsDetailActivity.this.initWebView();
			bLoadSuccess = true;
		}
		else
		{
			bLoadSuccess = false;
			onLoadFinished();
		}
	}

	// The WebView is stopped, stripped of child views and destroyed before the reference is
	// dropped; exceptions here are swallowed so the rest of teardown still runs. A page opened
	// from a notification reopens the main screen as it closes.
	protected void onDestroy()
	{
		try
		{
			if (mWebView != null)
			{
				mWebView.setVisibility(View.INVISIBLE);
				mWebView.stopLoading();
				mWebView.removeAllViews();
				mWebView.destroy();
				mWebView = null;
			}
			if (mLoadingUtil != null)
			{
				mLoadingUtil.hideLoading();
			}
		}
		catch (Exception exception)
		{
		}
		if (mBkgBitmap != null)
		{
			// The background is detached before recycling so the root view never draws a recycled
			// bitmap.
			mRootView.setBackgroundDrawable(null);
			if (!mBkgBitmap.isRecycled())
			{
				mBkgBitmap.recycle();
			}
			mBkgBitmap = null;
		}

		if (notify != null && notify.equals(NOTIFY))
		{
			goMainActivity();
		}
		super.onDestroy();
	}

	// Without a WebView (video items) back closes the screen. Otherwise page history is walked
	// first, except on ad pages, and index is reset so the next screen may open an ad page again.
	@Override
	public void onBackPressed()
	{
		if (mWebView == null)
		{
			super.onBackPressed();
			return;
		}
		index = 0;
		if (mWebView != null && mWebView.canGoBack()
				&& !AppConstants.adPageType.equals(type))
		{
			mWebView.goBack();
		}
		else
		{
			// For a message opened while the app was not running, the stored is_first_open_notify
			// count drops by one per exit, never below 0. The finish check uses the value read
			// before the drop: with 1 stored it writes 0 and finishes, with 3 it writes 2 and does
			// not.
			int isFirstOpenNotify = PreferenceUtils.getInt(
					AppContextHolder.getContext(), "is_first_open_notify", 0);
			if (!BaseApplication.isAppRunning
					&& "messageservice".equals(this.type))
			{
				int remaining = PreferenceUtils.getInt(
						AppContextHolder.getContext(), "is_first_open_notify",
						0) - 1;
				if (remaining <= 0)
				{
					PreferenceUtils.putInt(AppContextHolder.getContext(),
							"is_first_open_notify", 0);
				}
				else
				{
					PreferenceUtils.putInt(AppContextHolder.getContext(),
							"is_first_open_notify", remaining);
				}
			}

			if (!BaseApplication.isAppRunning
					&& "messageservice".equals(type)
					&& isFirstOpenNotify <= 1)
			{
				finish();
			}
			// Slide-back animation, then the normal back handling closes the activity.
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
			super.onBackPressed();
		}
	}

	// The swipe-to-close gesture is off while an article page has history to go back through, and
	// on otherwise (ad pages, or no history).
	private void updateAllowSlideFinish()
	{
		if (mWebView != null && mWebView.canGoBack())
		{
			if (!AppConstants.adPageType.equals(type))
			{
				mSildingFinishLayout.setAllowSlide(false);
			}
			else
			{
				mSildingFinishLayout.setAllowSlide(true);
			}
		}
		else
		{
			mSildingFinishLayout.setAllowSlide(true);
		}
	}

	// Common end of every load attempt: updates the swipe setting and hides loading, then either
	// clears the error view and marks the page finished, or shows the error view whose click
	// retries when online and otherwise shows a no-internet toast. The favorite icon is refreshed
	// in both cases.
	public void onLoadFinished()
	{
		updateAllowSlideFinish();
		if (mLoadingUtil != null)
		{
			mLoadingUtil.hideLoading();
		}
		if (bLoadSuccess)
		{
			if (mLoadingUtil != null)
			{
				mLoadingUtil.hideErrorView();
			}
			bPageFinished = true;
		}
		else
		{
			if (mLoadingUtil != null)
			{
				mLoadingUtil.showErrorView(new OnClickListener() {
					@Override
					public void onClick(View v)
					{
						if (NetworkUtils.isConnected(NewsDetailActivity.this))
						{
							refreshNews();
						}
						else
						{
							AppContextHolder.showToast(NewsDetailActivity.this,
									getString(R.string.no_internet));
						}
					}
				});
			}
		}
		updateFavorites();
	}

	// The new-task flag starts the main screen in its own task as this activity closes.
	private void goMainActivity()
	{
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(this, MainActivity.class);
		startActivity(intent);
	}

	private TopNewsInfo getTopNewsInfo(String url)
	{
		return mDetailInfo;
	}

	// The WebView's back and forward list is saved with the activity state; onRestoreInstanceState
	// restores it into the WebView that onCreate has already rebuilt.
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		if (mWebView != null)
		{
			mWebView.saveState(outState);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		if (mWebView != null)
		{
			mWebView.restoreState(savedInstanceState);
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// Whichever of the two callbacks runs first creates the handler.
		if (mWebViewLongClickManager == null) {
			mWebViewLongClickManager = new ContextMenuHandler(this);
		}
		mWebViewLongClickManager.buildContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		if (mWebViewLongClickManager == null) {
			mWebViewLongClickManager = new ContextMenuHandler(this);
		}
		return mWebViewLongClickManager.handleMenuItem(item);
	}
}
