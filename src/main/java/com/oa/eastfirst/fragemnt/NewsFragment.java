/*
 * Shows one news channel. onLoad fetches a batch through NewsDataLoader, mergeNewsList places it
 * into newsList, and the nested NewsListAdapter renders the rows with a load-more footer. On the
 * home channel, createTopView also builds a header of sites, ads and apps behind the list. It adds
 * a RuleViewPager whose pages are the list, an optional special-version page and a web page added
 * on demand. Header XML arrives through notifyWebsiteReady, and appendLoadState lets the header
 * open only once both of its parts are parsed. onTouchEvent drags the list between titleOffset
 * (collapsed) and pullRestY (open); openTopPage, showHomePage and showTopPageClosed finish each
 * move, and the static isPullingDown flag keeps transitions from overlapping.
 */
package com.oa.eastfirst.fragemnt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.util.XmlDom;
import com.liantong.browser.R;
import com.mobilewindowlib.mobiletool.NumberUtils;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.oa.eastfirst.AdDetailView;
import com.oa.eastfirst.IntegralActivity;
import com.oa.eastfirst.MainActivity;
import com.oa.eastfirst.NewsDetailActivity;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.base.BaseFragment;
import com.oa.eastfirst.callback.ActionCallback;
import com.oa.eastfirst.db.BookmarkStore;
import com.oa.eastfirst.db.FavoriteDao;
import com.oa.eastfirst.data.NewsCacheManager;
import com.oa.eastfirst.data.NewsDataLoader;
import com.oa.eastfirst.domain.AppInfo;
import com.oa.eastfirst.domain.AppSortInfo;
import com.oa.eastfirst.domain.Image;
import com.oa.eastfirst.domain.PageHolder;
import com.oa.eastfirst.domain.TopNewsInfo;
import com.oa.eastfirst.domain.WebsiteInfo;
import com.oa.eastfirst.entity.AdItem;
import com.oa.eastfirst.entity.RuleItem;
import com.oa.eastfirst.misc.AppConstants;
import com.oa.eastfirst.misc.AppContextHolder;
import com.oa.eastfirst.misc.CacheUtils;
import com.oa.eastfirst.misc.CommonUtils;
import com.oa.eastfirst.misc.EventReporter;
import com.oa.eastfirst.misc.ImageLoader;
import com.oa.eastfirst.misc.PreferenceUtils;
import com.oa.eastfirst.misc.SettingsStore;
import com.oa.eastfirst.misc.ToastUtils;
import com.oa.eastfirst.newsmanager.HomePopupAd;
import com.oa.eastfirst.newsmanager.NativeAdManager;
import com.oa.eastfirst.task.TaskExecutor;
import com.oa.eastfirst.pager.NewsPager;
import com.oa.eastfirst.ui.widget.AnimationView;
import com.oa.eastfirst.ui.widget.CustomListView;
import com.oa.eastfirst.ui.widget.LoadingPage;
import com.oa.eastfirst.ui.widget.RuleViewPager;
import com.oa.eastfirst.ui.widget.jcvideoplayer.JCVideoPlayer;
import com.oa.eastfirst.ui.widget.jcvideoplayer.JCVideoPlayerStandard;
import com.oa.eastfirst.view.AdPagerManager;
import com.oa.eastfirst.view.CommonWebsiteView;
import com.oa.eastfirst.view.HomeTopPartView;
import com.oa.eastfirst.view.MyLinearLayout;
import com.oa.eastfirst.view.NoFlowDownloadManager;
import com.oa.eastfirst.view.PullToRefreshView;
import com.oa.eastfirst.view.ScrollWebView;
import com.oa.eastfirst.view.WebPageView;
import com.oa.eastfirst.view.WebsiteListView;
import com.oa.eastfirst.view.browser.NewsBrowserHelper;
import com.songheng.framework.util.StringUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 新闻
 */
public class NewsFragment extends BaseFragment {
    /**
     * Static, so every instance shares it. onTouchEvent sets it to 0 on each ACTION_DOWN, and both
     * the drag and the release snap act only while it is 0 or below.
     */
    public static int touchState;
    /**
     * Static and shared by all instances. openTopPage and showHomePage set it and return at once
     * while it is already set, so a second transition cannot start over a running one;
     * showTopPageClosed and onTopPageShown clear it. Back, forward, returnHome and onTouchEvent
     * also ignore input while it is true.
     */
    public static boolean isPullingDown;
    public static int pageScrollOffset = 1;
    static int REFRESH_STATE_NONE = 0;//空闲状态
    static int REFRESH_STATE_ERROR = -1;//错误状态
    static int REFRESH_STATE_NO_MORE = 2;//提示无更多数据
    /**
     * Static, so one load state is shared by every channel and adapter. The adapter preloads more
     * rows only in the NONE or ERROR state, and refreshFooter shows the load-more row, nothing, or
     * the error text for NONE, NO_MORE and ERROR. onDataLoadedResult returns it to NONE after a
     * good batch.
     */
    static int loadState = REFRESH_STATE_NONE;
    /**
     * Turns true during a move once the vertical travel exceeds 20 px and is larger than the
     * horizontal travel; a release snaps the header only when it is set.
     */
    public static boolean isTouchMoved = false;
    private AdDetailView specialVersionView;
    NewsPager pager;// 服务器返回的新闻列表信息
    PullToRefreshView pullRefreshView;
    NewsListAdapter newsAdapter;//新闻列表适配器
    NewsDataLoader dataLoader;// 加载数据的类
    NewsCacheManager cacheManager;
    String titleUrl;//对应频道的标题链接
    private String titleName;
    private WebPageView webContainer;// 浏览器视图
    NewsBrowserHelper browserView;
    private NoFlowDownloadManager noFlowDownloadManager;
    MyPagerAdapter mAdapter;
    CustomListView newsListView;
    private View listContainerView;
    MyLinearLayout websiteLayout;
    boolean userVisible;
    AdPagerManager adPagerManager;
    WebsiteListView websiteList3View;
    private LayoutInflater inflater;
    private AdItem homePopAd;
    private int index;
    /**
     * When set, the next onLoad shows cachedTopNewsList instead of fetching, then clears the flag.
     */
    boolean pendingRefresh;// 是否加载头条频道的本地缓存的新闻列表
    private boolean loading;
    HomeTopPartView topView;
    private CommonWebsiteView websiteView;
    LinearLayout topLayout;// 下拉出来的顶部布局
    int topLayoutHeight;
    int topLayoutMaxHeight;
    /**
     * Rotation of the header icon, taken when the header is built; a drag past pullRestY puts the
     * icon back to it.
     */
    private float savedRotation;
    private BroadcastReceiver actionReceiver;
    /**
     * Translation the website layout returns to whenever the header opens or closes; onTouchEvent
     * adds its drag offset on top of this value.
     */
    float websiteRestY;
    private float lastTouchY;
    private ViewGroup topContent;
    private int screenWidth;
    private View tabParent;
    RuleViewPager mainViewPager;
    AnimationView pullAnimationView;
    public long lastBackPressTime;
    public RuleViewPager ruleViewPager;
    protected int leftOffset;
    protected int rightOffset;
    protected int contentOffset;
    protected int bottomOffset;
    /**
     * 广告数据实体类
     */
    public AdItem topAdInfo;
    List<TopNewsInfo> topNewsList;// 每次刷新请求的新闻列表信息
    List<TopNewsInfo> cachedTopNewsList;// 加载头条频道的本地缓存的新闻列表
    private final String tag = "NewsFragment";
    private List<WebsiteInfo> websiteList2 = new ArrayList<>();
    private List<WebsiteInfo> websiteList3 = new ArrayList<>();
    String loadType = "";//加载类型（refresh,next）
    public ArrayList<View> pageViews = new ArrayList<>();
    private ArrayList<View> extraViews = new ArrayList<>();
    private ArrayList<String> forbidUrls = new ArrayList<>();
    private ArrayList<RuleItem> forbidRules = new ArrayList<>();
    private ArrayList<AdItem> rotateAds = new ArrayList<>();
    public final int pageZero = 0;
    public final int pageOne = 1;
    /**
     * Ad pager page that showHomePage jumps back to, without animation, each time the header
     * opens.
     */
    int adPageIndex = 0;
    /**
     * Rows the adapter shows. mergeNewsList adds fresh batches to the end for "next" loads and to
     * the front for any other load type.
     */
    List<TopNewsInfo> newsList = new ArrayList<>();
    /**
     * Reused across calls; saveTopNews empties it and joins the latest batch's URLs into it.
     */
    private StringBuffer topUrlBuffer = new StringBuffer();
    /**
     * Copy of the last fetched batch. saveTopNews fills it and mergeNewsList moves it into
     * newsList.
     */
    private List<TopNewsInfo> pendingNewsList = new ArrayList<>();
    private StringBuffer tempBuffer = new StringBuffer();
    /**
     * Both list-ad values are read from preferences in onCreate, with defaults true and 10.
     */
    private boolean isListAdShow = true;//是否显示广告
    private int listAdStep = 10;//显示广告的间隔位置的个数
    boolean firstLoad = true, firstLoadDone;
    private final Object lock = new Object();
    private float touchDownY = -1.11F;
    private float touchDownX = 0.0F;
    /**
     * List translation while the header is open. showHomePage animates the list to it, and
     * onTouchEvent measures drag distance and the release snap window from it.
     */
    float pullRestY = 0.0F;
    protected boolean collapsed = true;// fragment 折叠
    /**
     * Drag distance in pixels around pullRestY. It sets the width of the snap-back window on
     * release, the point where drag damping grows, and the distance over which the header title
     * fades out.
     */
    int dragThreshold = 100;
    /**
     * -1 means "not computed yet". openTopPage, showTopPageClosed and returnHome fill it in
     * on first use, and each uses a different formula.
     */
    protected float titleOffset = -1.0F;
    /**
     * Set when the special-version page is added. showTopPageAnimated with scrolling enabled then
     * restores the header's alpha only after a one-second delay.
     */
    boolean topLayoutDisabled = false;
    /**
     * onTouchEvent drags the header only while this is false.
     */
    public boolean touchEnabled = true;
    private boolean useCachedNews = false;// 是否使用缓存的新闻列表
    /**
     * Posted 500 ms after the fragment becomes visible to the user and removed when it is hidden,
     * so a quick swipe past the channel cancels it.
     */
    Runnable updateViewStateTask = new UpdateViewStateRunnable(this);
    /**
     * Collects "website" and "NoFlowAppListData" as each header part arrives; appendLoadState
     * turns it into "success" once both are present.
     */
    String loadResult = "";// 加载频道新闻信息的结果状态
    /**
     * True while a drag is past pullRestY, false once it moves back below it.
     */
    boolean topLayoutDragging = false;
    Handler uiHandler = new NewsMessageHandler(this);
    MainActivity mainActivity;
    int headerHeight, translationLimit, topViewHeight, currentPage;
    boolean fullScreenEnabled;

    public NewsFragment() {
    }

    /**
     * The activity given here is replaced in onCreate by getActivity(). The no-argument
     * constructor is the one Android uses when it recreates a fragment, and it relies on that same
     * onCreate step.
     */
    public NewsFragment(MainActivity activity) {
        mainActivity = activity;
    }

    /**
     * Null until onSuccessedView has inflated the list.
     */
    @Override
    public ListView getLV() {
        return newsListView;
    }

    public Handler getHandler() {
        return uiHandler;
    }

    /**
     * After the normal detach, sets the Fragment superclass's private child fragment manager field
     * to null through reflection. Any failure, such as the field not being found, is printed and
     * ignored, so detaching never throws from here.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // Reset the support fragment's child fragment manager through reflection
        try {
            Field declaredField = Fragment.class.getDeclaredField("mChildFragmentManager");
            declaredField.setAccessible(true);
            declaredField.set(this, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initArguments() {
        // With no arguments bundle, the three strings become "" and index becomes 0. With a
        // bundle, any missing string key gives null instead.
        Bundle bundle = getArguments();
        type = bundle != null ? bundle.getString("titletype") : "";
        titleUrl = bundle != null ? bundle.getString("titleURL") : "";
        titleName = bundle != null ? bundle.getString("titleName") : "";
        mPageName = titleName;
        index = bundle != null ? bundle.getInt("index") : 0;
    }

    /**
     * The arguments and the two list-ad preferences are read before super.onCreate, so they are
     * already set when the base class runs its own onCreate. Loading is also reset to false.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        initArguments();
        mainActivity = (MainActivity) getActivity();
        isListAdShow = PreferenceUtils.getBoolean(AppContextHolder.getContext(), "is_list_ad_show", true);
        listAdStep = PreferenceUtils.getInt(AppContextHolder.getContext(), "list_ad_show_step", 10);
        lastBackPressTime = System.currentTimeMillis();
        setLoading(false);
        super.onCreate(savedInstanceState);
    }

    /**
     * The field is set before the superclass call. Video playback stops whenever the fragment is
     * hidden.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        userVisible = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            uiHandler.postDelayed(updateViewStateTask, 500);
        } else {
            uiHandler.removeCallbacks(updateViewStateTask);
        }
        if (!isVisibleToUser) {
            stopVideo();
        }
    }

    /**
     * Does nothing unless the adapter marks a video as playing. It then resets the playing index
     * to -1, which means no row plays, and releases the players through JCVideoPlayer.
     */
    @Override
    public void stopVideo() {
        if (newsAdapter != null) {
            if (newsAdapter.isVideoPlaying) {
                newsAdapter.playingPosition = -1;
                newsAdapter.isVideoPlaying = false;
                JCVideoPlayer.releaseAllVideos();
            }
        }
    }

    /**
     * No-op until updateNoflowApps has created the ad pager.
     */
    public void setAdPagerPaused(boolean paused) {
        if (adPagerManager != null) {
            adPagerManager.setPaused(paused);
        }
    }

    public void setWebFullScreen(boolean enable) {
        fullScreenEnabled = enable;
    }

    /** Once a swipe settles, the banner pager scrolls on the list page only. */
    void checkAllAdAfterScroll(int page) {
        setAdPagerPaused(page != 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    public void onPause() {
        super.onPause();
        hideLoadingProgress();
    }

    /**
     * Synchronized on this fragment. onLoad sets it true for the fetch, and onRefresh and
     * onRefreshRequested refuse to start a load while it is true.
     */
    public synchronized void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Every channel other than index 0 gets extra top and bottom padding equal to the title-bar
     * height and tells its loading page it is not the home page. Index 0 keeps its padding and is
     * marked as home.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (index != 0 && isAdded()) {
            int top = getResources().getDimensionPixelSize(R.dimen.title_height);
            view.setPadding(view.getLeft(), view.getTop() + top, view.getRight(), view.getBottom() + top);
            loadingPage.setIsHomePage(false);
        } else {
            loadingPage.setIsHomePage(true);
        }
    }

    @Override
    public void initDBData() {
        // 加载内容数据
        loadInitialData();
    }

    /**
     * Does nothing before the home header has created ruleViewPager, or while the fragment is
     * detached. Passing true sets the pager's bottom margin to 0; passing false reserves
     * refresh_bottom_height below it. Both keep the pager at match-parent size.
     */
    public void setBottomMargin(boolean isNeedMargin) {
        if (ruleViewPager == null) {
            return;
        }
        if (isAdded()) {
            int bottomMargin = getResources().getDimensionPixelSize(R.dimen.refresh_bottom_height);
            if (isNeedMargin) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ruleViewPager.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                params.bottomMargin = 0;
                ruleViewPager.setLayoutParams(params);
            } else {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ruleViewPager.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                params.bottomMargin = bottomMargin;
                ruleViewPager.setLayoutParams(params);
            }
        }
    }

    /**
     * Each row fades in over 300 ms while sliding in from one own width to the right over 500 ms.
     * The 0.5 delay starts each row half an animation duration after the previous one.
     */
    private LayoutAnimationController createLayoutAnimation() {
        AnimationSet set = new AnimationSet(true);
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(300);
        set.addAnimation(animation);
        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(500);
        set.addAnimation(animation);
        LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
        return controller;
    }

    /**
     * Theme mode is checked before night mode, so theme mode wins when both flags are set. The
     * divider is 1 px high in every mode.
     */
    final void updateDividerStyle() {
        if (newsListView != null) {
            if (BaseApplication.isThemeMode) {
                newsListView.setDivider(mainActivity.getResources().getDrawable(R.drawable.line_backgroud_theme));
            } else if (BaseApplication.isNightMode) {
                newsListView.setDivider(mainActivity.getResources().getDrawable(R.drawable.night_line_backgroud));
            } else {
                newsListView.setDivider(mainActivity.getResources().getDrawable(R.drawable.line_backgroud));
            }
            newsListView.setDividerHeight(1);
        }
    }

    /**
     * Builds the list only on the first call; after that pullRefreshView is set and the method
     * returns null. It also returns null when no activity is available yet.
     */
    @Override
    @SuppressLint("NewApi")
    public View onSuccessedView() {
        View topContentView = null;
        updateRefreshTime();
        if (pullRefreshView == null) {
            if (mainActivity == null) {
                mainActivity = (MainActivity) getActivity();
            }
            if (mainActivity != null) {
                inflater = LayoutInflater.from(mainActivity);
                if (isHome()) {
                    // The home layout is inflated detached because createTopView makes it page 0
                    // of the header pager. Other channels inflate straight into loadingPage, where
                    // inflate returns loadingPage and the refresh layout is looked up inside it.
                    listContainerView = inflater.inflate(R.layout.refresh_listview_layout_home, null, false);
                    pullRefreshView = (PullToRefreshView) listContainerView.findViewById(R.id.refresh_layout);
                } else {
                    listContainerView = pullRefreshView = (PullToRefreshView) inflater.inflate(
                            R.layout.refresh_listview_layout, loadingPage, true).findViewById(R.id.refresh_layout);
                }
                newsListView = (CustomListView) pullRefreshView.findViewById(R.id.list);
                // Must follow the inflation above, because createTopView reads listContainerView
                // and newsListView.
                topContentView = createTopView(loadingPage);
                newsListView.setOnScrollListener(new NewsListScrollListener(this));
                // Only a visible non-home channel animates its rows in.
                if (userVisible && !isHome()) {
                    newsListView.setLayoutAnimation(createLayoutAnimation());
                }
                pullRefreshView.post(new PullRefreshPositionRunnable(this));
                pullRefreshView.setOnRefreshListener(new NewsRefreshListener(this));
                newsListView.setOnItemClickListener(new NewsItemClickListener(this));
                setLoading(false);
            }
        } else {
            topContentView = null;
        }
        return topContentView;
    }

    @Override
    public boolean isHome() {
        // False until the fragment is attached, because getResources needs a host. titleName must
        // match the headline tab text exactly.
        return index == 0 && isAdded() && titleName != null && titleName.equals(getResources().getString(R.string.tab_toutiao));
    }

    public void releaseResources() {
        // actionReceiver is only registered on the home channel, and specialVersionView only exists
        // once the special-version page was added. Any exception from either step, including a
        // null specialVersionView, is swallowed.
        try {
            if (actionReceiver != null) {
                mainActivity.unregisterReceiver(actionReceiver);
            }
            specialVersionView.release();
        } catch (Exception e) {
        }
    }

    public HomeTopPartView getWeatherView() {
        return topView;
    }

    private View createTopView(LoadingPage page) {
        View contentItemView;
        // For the home channel, the header is built only once, guarded by topContent, while
        // addSpecialVersionPage, disableRefresh and notifyWebsiteReady still run on every call.
        // Other channels just get their list container back.
        if (index == 0 && isAdded() && titleName.equals(getResources().getString(R.string.tab_toutiao))) {
            if (topContent == null) {
                MainActivity activity = (MainActivity) getActivity();
                websiteLayout = (MyLinearLayout) listContainerView.findViewById(R.id.ll_website);
                if (isAdded()) {
                    topLayoutHeight = getResources().getDimensionPixelSize(R.dimen.top_layout_height);
                    // The website layout starts pushed down by the top layout height.
                    ViewHelper.setTranslationY(websiteLayout, topLayoutHeight);
                }
                tabParent = activity.getTabParent();
                topView = new HomeTopPartView(mainActivity);
                websiteView = new CommonWebsiteView(mainActivity);
                mainViewPager = activity.getViewPager();
                topContent = (ViewGroup) inflater.inflate(R.layout.home_top_content, page, true);
                topLayout = (LinearLayout) topContent.findViewById(R.id.ll_top);
                // Leaves room at the bottom of the list for the refresh bar.
                newsListView.setPadding(0, 0, 0, getResources()
                        .getDimensionPixelSize(R.dimen.refresh_bottom_height));
                ruleViewPager = (RuleViewPager) topContent.findViewById(R.id.viewpager);
                // Together with the cap of three pages in addPageView, two off-screen pages keep
                // every page of this pager alive.
                ruleViewPager.setOffscreenPageLimit(2);
                WindowManager wm = (WindowManager) AppContextHolder.getContext().getSystemService(Context.WINDOW_SERVICE);
                // onTouchEvent uses this to turn the finger's x into a fraction of the screen
                // width for the pull animation.
                screenWidth = wm.getDefaultDisplay().getWidth();
                ViewGroup.LayoutParams topViewParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        getResources().getDimensionPixelSize(R.dimen.top_layout_height));
                topLayout.addView(topView.getView(), topViewParams);
                pullAnimationView = new AnimationView(mainActivity);
                if (BaseApplication.isNightMode) {
                    pullAnimationView.setAniBackColor(0xff303030);
                    pullAnimationView.setAniForeColor(0xff222222);
                } else {
                    pullAnimationView.setAniForeColor(Color.WHITE);
                    pullAnimationView.setAniBackColor(getResources()
                            .getColor(R.color.homeTopColorValue1));
                }
                websiteList3View = new WebsiteListView(mainActivity);
                pullAnimationView.setPullHeights(40, 30);
                pullAnimationView.setRadius(1);
                // The pull animation starts at height 0; onTouchEvent grows it while the list is
                // dragged past pullRestY.
                topLayout.addView(pullAnimationView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
                LinearLayout.LayoutParams websiteViewParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.common_website_height));
                websiteLayout.addView(websiteView.getView(), websiteViewParams);
                ViewGroup.LayoutParams params = topLayout.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                topLayout.setLayoutParams(params);
                registerReceiver();
                ruleViewPager.setOnCustomTouchEventListener(new RulePagerTouchListener(this));
                mainViewPager.setOnCustomTouchEventListener(new MainPagerTouchListener(this));
                pullRefreshView.setOnTouchListener(new NewsTouchListener(this));
                savedRotation = ViewHelper.getRotation(topView.getIconView());
                // The list container is page 0; the special-version and web pages are appended
                // after it.
                pageViews.add(listContainerView);
                mAdapter = new MyPagerAdapter(pageViews);
                // The header and website layouts start invisible. showHomePage and
                // showTopPageAnimated make them visible.
                topLayout.setVisibility(View.INVISIBLE);
                websiteLayout.setVisibility(View.INVISIBLE);
                ruleViewPager.setAdapter(mAdapter);
                ruleViewPager.setOnPageChangeListener(new NewsPageChangeListener(this));
            }
            addSpecialVersionPage();
            disableRefresh();
            notifyWebsiteReady();
            contentItemView = topContent;
        } else {
            contentItemView = listContainerView;
        }
        return contentItemView;
    }

    private void onPageSelected(int position) {
        // Acts only in full-screen mode. Landing on the last of the three counted pages puts the
        // web view into full screen; any other page leaves it.
        if (mainActivity.isFullScreenMode()) {
            if (position == getPageCount() - 1) {
                webContainer.enterFullScreen();
                mainActivity.fullScreen(true);
            } else {
                mainActivity.fullScreen(false);
            }
        }
    }

    public boolean isWebPageShowing() {
        // getPageCount is fixed at 3 whatever pageViews holds, so index 2 is treated as the web
        // page.
        return ruleViewPager != null && ruleViewPager.getCurrentItem() == 2;
    }

    public int getPageCount() {
        return 3;
    }

    /**
     * Adds a one-time page only when the manifest meta-data marks the build as special and names
     * an install channel. The show-once key is built from the channel with its dots removed, so a
     * channel "a.b" gives IsShowSpecialVersionab. Any exception, including missing meta-data, is
     * swallowed.
     */
    private void addSpecialVersionPage() {
        try {
            ApplicationInfo appInfo = mainActivity.getPackageManager()
                    .getApplicationInfo(mainActivity.getPackageName(),
                            PackageManager.GET_META_DATA);
            // 取出appInfo里的MetaData节点信息
            boolean isSpecial = appInfo.metaData.getBoolean("IsSpecialVersion");
            String installChannel = appInfo.metaData.getString("TencentInstallChannel");
            if (installChannel == null) {
                return;
            }
            installChannel = installChannel.replace(".", "");
            String isShow = SettingsStore.getString(mainActivity, "IsShowSpecialVersion" + installChannel);
            if (!isSpecial) {
                return;
            }
            if (!isShow.equals("true")) {
                // The page is added and the flag saved, so it never shows again for this channel.
                // The pager then jumps to it without animation, and the header is hidden and
                // marked disabled.
                specialVersionView = new AdDetailView(mainActivity);
                pageViews.add(specialVersionView.getView());
                SettingsStore.putValue(mainActivity, "IsShowSpecialVersion" + installChannel, "true");
                mAdapter.notifyDataSetChanged();
                ruleViewPager.setCurrentItem(pageOne, false);
                mainActivity.setWillExit(true);
                topLayoutDisabled = true;
                ViewHelper.setAlpha(topLayout, 0.0F);
            }
        } catch (Exception e) {
        }
    }

    public void notifyWebsiteReady() {
        // When the activity already holds the header XML, both parts apply at once. Sites go first
        // because that parse fills rotateAds, which updateNoflowApps needs. Otherwise the header
        // is shown closed and the missing parts are requested from the activity.
        if (mainActivity.getWebsiteListInfo() != null) {
            updateWebsites(mainActivity.getWebsiteListInfo());
            if (mainActivity.getNoFlowAppListInfo() != null) {
                updateNoflowApps(mainActivity.getNoFlowAppListInfo());
            }
            if (mainActivity.isShowProgress()) {
                // HideProgressRunnable runs two seconds later when the activity is showing
                // progress.
                uiHandler.postDelayed(new HideProgressRunnable(this), 2 * 1000);
            }
            mainActivity.changeThemeMode(null);
        } else {
            showTopPageClosed();
            BaseApplication.isLoadingWebsite = true;
            if (mainActivity.getNoFlowAppListInfo() == null) {
                mainActivity.getNoflowAppList(new NoFlowAppListListener(this));
            }
            mainActivity.getWebsiteList(new WebsiteListListener(this));
        }
    }

    public boolean canShowHomePage() {
        // True only after appendLoadState has seen both header parts.
        return loadResult != null && loadResult.equals("success");
    }

    private void onDataLoaded() {
        // Posting to the arrow view runs InitLayoutTask later on the UI thread, after the current
        // work.
        topView.getArrowView().post(new InitLayoutTask(this));
    }

    final void showHomePopAd() {
        // Shown at most once, because the stored flag is set to "true" right after the first show.
        // Nothing happens until parsePopAd has found a pop ad.
        if (homePopAd != null) {
            String homePopFlag = SettingsStore.getString(mainActivity, "home_pop_flag");
            if (!homePopFlag.equals("true")) {
                HomePopupAd popupAd = new HomePopupAd(mainActivity);
                popupAd.show(homePopAd);
                SettingsStore.putValue(mainActivity, "home_pop_flag", "true");
            }
        }
    }

    private void registerReceiver() {
        // Listens for four custom actions through the activity; any registration error is
        // swallowed.
        try {
            actionReceiver = new ActionReceiver(this);
            IntentFilter filter = new IntentFilter("com.dftt.addwebview");
            filter.addAction("com.dftt.CLOSEMENU");
            filter.addAction("com.dftt.WEATHER");
            filter.addAction("com.dftt.save_url_to_home_icon");
            mainActivity.registerReceiver(actionReceiver, filter);
        } catch (Exception e) {
        }
    }

    void openUrl(String url) {
        openUrlWithCheck(url, true);
    }

    private void openUrlWithCheck(String url, boolean collapseTop) {
        // A URL that starts with the top ad's URL marks the top ad as opened; any other URL clears
        // that mark.
        if (topAdInfo != null && topAdInfo.url != null && url.startsWith(topAdInfo.url)) {
            PageHolder.sIsOpenTopAd = true;
        } else {
            PageHolder.sIsOpenTopAd = false;
        }
        // Nothing at all happens unless pageViews and extraViews hold at least two views between
        // them.
        if (extraViews.size() + pageViews.size() >= 2) {
            if (mainViewPager.getCurrentItem() != 0) {
                mainViewPager.setCurrentItem(0, false);
            }
            ensureBrowserView();
            // A collapsed header is opened first, with LoadUrlCallback carrying the URL into
            // showHomePage; an open header loads the URL at once.
            if (collapsed) {
                showHomePage(true, new LoadUrlCallback(this, url, collapseTop));
            } else {
                loadUrl(url, collapseTop);
            }
            // The pending intent and the static address are cleared once the URL has been handed
            // over.
            mainActivity.setLastUrlIntent(null);
            MainActivity.sAddressForOtherApp = null;
        }
    }

    void loadUrl(String url, boolean collapseTop) {
        // The web page view is created on first use, seeded with the forbid lists parsed so far
        // and appended as a pager page; later parses push their updated lists to it.
        if (webContainer == null) {
            webContainer = new WebPageView(mainActivity);
            webContainer.setForbidUrls(forbidUrls);
            webContainer.setForbidRules(forbidRules);
            addPageView(webContainer.getView());
        }
        webContainer.loadUrl(url);
        // The header collapses only when three pages exist and the caller asked for it.
        if (pageViews.size() == 3 && collapseTop) {
            setTopLayoutState(false);
        }
    }

    /** Drops the header's ad pager and no-traffic apps, so that the next lists rebuild them. */
    public void clearWebsiteViews() {
        if (adPagerManager != null) {
            websiteLayout.removeView(adPagerManager.getViewPager());
            adPagerManager = null;
        }
        if (noFlowDownloadManager != null) {
            websiteLayout.removeView(noFlowDownloadManager.getContentView());
            noFlowDownloadManager = null;
        }
    }

    public void updateWebsites(XmlDom result) {
        parseHomeData(result);
        appendLoadState("website");
    }

    public void appendLoadState(String key) {
        // Once loadResult is "success", later keys are ignored. For example, "" plus "website"
        // gives "website", which lacks the app key, so the header is shown closed. Adding
        // "NoFlowAppListData" then makes both keys present, so loadResult becomes "success" and
        // onDataLoaded runs. The parts may arrive in either order.
        if (loadResult == null || !loadResult.equals("success")) {
            loadResult += key;
            if (loadResult != null && loadResult.contains("website") && loadResult.contains("NoFlowAppListData")) {
                loadResult = "success";
                onDataLoaded();
            } else {
                showTopPageClosed();
            }
        }
    }

    public void parseHomeData(XmlDom result) {
        // Steps are order-dependent. Rotate ads must be parsed here before updateNoflowApps runs,
        // because that method builds the ad pager from rotateAds.
        if (result == null) {
            return;
        }
        // The ad id and place values are stored as received, even when empty. The search URL is
        // replaced only by a non-empty value.
        String timeStamp = result.text("TimeStamp");
        String searchUrl = result.text("SearchUrl");
        String appId = result.text("AdAppId");// 聚合数据appid
        SettingsStore.putValue(mainActivity, "AdAppId", appId);
        String placeText = result.text("AdPlaceIdToText");
        SettingsStore.putValue(mainActivity, "AdPlaceIdToText", placeText);
        String place = result.text("AdPlaceIdToPicture");
        SettingsStore.putValue(mainActivity, "AdPlaceIdToPicture", place);
        if (!TextUtils.isEmpty(searchUrl)) {
            AppConstants.baiduSearchUrl = searchUrl;
        }

        // Website lists are rebuilt only when the server timestamp differs from the stored one and
        // sites are already loaded. On a first run websiteList2 is empty, so the flag stays false,
        // yet parseWebsiteList still fills the empty lists.
        String oldTimeStamp = SettingsStore.getString(mainActivity, "TimeStamp");
        boolean needUpdateWebsiteList = false;
        if (!oldTimeStamp.equals(timeStamp) && null != websiteList2 && websiteList2.size() > 0) {
            needUpdateWebsiteList = true;
        }
        parseTopAd(result);
        parseWebsiteLists(result, needUpdateWebsiteList);
        parseWebsiteList3(result, needUpdateWebsiteList);
        parseForbidList(result);
        parseForbidRules(result);
        parseRotateAds(result);
        parsePopAd(result);
        parseDesktopShortcut(result);
        // The new timestamp is stored only after every part has been parsed.
        SettingsStore.putValue(mainActivity, "TimeStamp", timeStamp);
    }

    public void parseDesktopShortcut(XmlDom result) {
        //创建桌面快捷方式
        String spKey = "sp_shortcut";
        if (SettingsStore.getString(mainActivity, spKey).equals("1")) {
            return;
        }
        SettingsStore.putValue(mainActivity, spKey, "1");
        if (result == null) {
            return;
        }
        XmlDom shortNode = result.tag("DesktopShortcut");
        List<WebsiteInfo> stList = new ArrayList<WebsiteInfo>();
        if (shortNode != null) {
            List<XmlDom> shortNodes = shortNode.tags("WebsiteItem");
            if (shortNodes != null && shortNodes.size() > 0) {
                for (int i = 0; i < shortNodes.size(); i++) {
                    WebsiteInfo shortcutnode = new WebsiteInfo();
                    XmlDom item = shortNodes.get(i);
                    shortcutnode.setImageUrl(item.text("ImageUrl"));
                    shortcutnode.setUrl(item.text("Url"));
                    shortcutnode.setTitle(item.text("Title"));
                    stList.add(shortcutnode);
                }
            }
            if (stList.size() > 0) {
                // Posted with no delay, so ShortcutIconTask runs on the handler's thread after the
                // current work.
                uiHandler.postDelayed(new ShortcutIconTask(this, stList), 0);
            }
        }
    }

    public void updateNoflowApps(XmlDom result) {
        // The managers below are created only when none is shown; clearWebsiteViews drops them
        // when the lists change.
        if (result == null) {
            return;
        }
        List<XmlDom> sortNodes = result.tags("appsort");
        List<AppSortInfo> appSortInfos = new ArrayList<>();
        if (sortNodes != null) {
            // Each appsort node becomes one category, named by its name attribute and holding its
            // app children in order.
            for (int i = 0; i < sortNodes.size(); i++) {
                AppSortInfo appSortInfo = new AppSortInfo();
                XmlDom sortNode = sortNodes.get(i);
                appSortInfo.setName(sortNode.attr("name"));
                ArrayList<AppInfo> appInfos = new ArrayList<AppInfo>();

                List<XmlDom> appNodes = sortNode.tags("app");
                for (int j = 0; j < appNodes.size(); j++) {
                    XmlDom appNode = appNodes.get(j);
                    AppInfo appInfo = new AppInfo();
                    appInfo.setDir(appNode.attr("dir"));
                    appInfo.setName(appNode.text("name"));
                    appInfo.setTips(appNode.text("tips"));
                    appInfo.setDowncount(appNode.text("downcount"));
                    appInfo.setSize(appNode.text("size"));
                    appInfo.setUrl(appNode.text("url"));
                    appInfo.setIcon(appNode.text("icon"));
                    appInfos.add(appInfo);
                }
                appSortInfo.setInfos(appInfos);
                appSortInfos.add(appSortInfo);
            }
        }

        // The ad pager exists only if rotate ads were parsed beforehand, which notifyWebsiteReady
        // ensures by running updateWebsites first.
        if (rotateAds != null && rotateAds.size() > 0) {
            if (adPagerManager == null) {
                adPagerManager = new AdPagerManager(mainActivity);
                adPagerManager.attach(rotateAds, websiteLayout);
                adPagerManager.getViewPager().setOnTouchListener(new AdPagerTouchConsumer(this));
                adPagerManager.getViewPager().setOnCustomTouchEventListener(new NewsRuleTouchListener(this));
            }
        }

        if (noFlowDownloadManager == null) {
            noFlowDownloadManager = new NoFlowDownloadManager(mainActivity, this);
            noFlowDownloadManager.attach(appSortInfos, websiteLayout);
            noFlowDownloadManager.getContentView().setOnTouchListener(new NoFlowTouchConsumer(this));
            noFlowDownloadManager.getContentView().getViewPager().setOnCustomTouchEventListener(new NewsRuleTouchListener(this));
        }

        ruleViewPager.setTag("app1");
        mainViewPager.setTag("app2");
        // Marks the app part as done. If sites were marked earlier, this is the call that turns
        // loadResult into "success".
        appendLoadState("NoFlowAppListData");
    }

    private void parseTopAd(XmlDom result) {
        // Each call with an Ad node replaces topAdInfo. A call without one keeps the previous ad.
        if (result == null) {
            return;
        }
        XmlDom websiteNodes = result.tag("TopAd");
        if (websiteNodes != null) {
            XmlDom websiteNode = websiteNodes.tag("Ad");
            if (websiteNode != null) {
                topAdInfo = new AdItem();
                String url = websiteNode.text("Url");
                String imageUrl = websiteNode.text("ImageUrl");
                String title = websiteNode.text("Title");
                String shareUrl = websiteNode.text("ShareResultUrl");
                topAdInfo.url = url;
                topAdInfo.title = title;
                topAdInfo.imageUrl = imageUrl;
                topAdInfo.shareResultUrl = shareUrl;
                // The ad goes to the top view at once if that view exists; otherwise it is only
                // kept in topAdInfo.
                if (topAdInfo != null && topView != null) {
                    topView.setTopAd(this, topAdInfo);
                }
            }
        }
    }

    /**
     * The website layout is made visible only when the second list has entries, but the grid is
     * refilled either way.
     */
    private void parseWebsiteLists(XmlDom result,
                                   boolean needUpdateWebsiteList) {
        parseWebsiteList(result, websiteList2, "WebsiteList2",
                needUpdateWebsiteList);
        if (websiteList2 != null && websiteList2.size() > 0) {
            websiteLayout.setVisibility(View.VISIBLE);
        }
        showWebsites();
    }

    /** Shows the server's sites, then the pages saved to the home page. */
    public void showWebsites() {
        // A fresh list is built on each call, so saved pages never enter websiteList2 itself.
        List<WebsiteInfo> websites = new ArrayList<>(websiteList2);
        websites.addAll(new BookmarkStore(mainActivity).getSites());
        websiteView.setData(websites);
    }

    private void parseWebsiteList3(XmlDom result,
                                   boolean needUpdateWebsiteList) {
        parseWebsiteList(result, websiteList3, "WebsiteList3",
                needUpdateWebsiteList);
        // The third list's view is refilled on every parse, even when the list itself was left
        // unchanged.
        websiteList3View.setData(websiteList3);
    }

    private void parseForbidRules(XmlDom result) {
        // Rules are appended on every parse and never cleared here. An existing web page view is
        // handed the whole list again.
        if (result != null) {
            XmlDom rulesNode = result.tag("ForbitRules");
            if (rulesNode != null) {
                List<XmlDom> ruleNodes = rulesNode.tags("RuleItem");
                if (ruleNodes != null && ruleNodes.size() > 0) {
                    for (XmlDom ruleNode : ruleNodes) {
                        RuleItem ruleItem = new RuleItem();
                        String url = ruleNode.text("Url");
                        String js = ruleNode.text("Javascript");
                        ruleItem.setUrl(url);
                        ruleItem.setJsStr(js);
                        forbidRules.add(ruleItem);
                    }
                }
                if (webContainer != null) {
                    webContainer.setForbidRules(forbidRules);
                }
            }
        }
    }

    private void parseRotateAds(XmlDom result) {
        // Rotate ads are appended on every parse. The ad pager is attached only once, in
        // updateNoflowApps.
        if (result != null) {
            XmlDom rotateAdsNode = result.tag("RotateAd");
            if (rotateAdsNode != null) {
                List<XmlDom> rotateAdNodes = rotateAdsNode.tags("Ad");
                if (rotateAdNodes != null && rotateAdNodes.size() > 0) {
                    for (XmlDom rotateAdNode : rotateAdNodes) {
                        AdItem rotateAd = new AdItem();
                        String url = rotateAdNode.text("Url");
                        String imageUrl = rotateAdNode.text("ImageUrl");
                        String title = rotateAdNode.text("Title");
                        rotateAd.url = url;
                        rotateAd.title = title;
                        rotateAd.imageUrl = imageUrl;
                        rotateAds.add(rotateAd);
                    }
                }
            }
        }
    }

    private void parsePopAd(XmlDom result) {
        if (result == null) {
            return;
        }
        XmlDom popAdNodes = result.tag("PopAd");
        if (popAdNodes != null) {
            XmlDom popAdNode = popAdNodes.tag("Ad");
            if (popAdNode != null) {
                // homePopAd is replaced only when an Ad node is present; a result without one
                // keeps the earlier ad.
                homePopAd = new AdItem();
                String url = popAdNode.text("Url");
                String imageUrl = popAdNode.text("ImageUrl");
                String title = popAdNode.text("Title");
                homePopAd.url = url;
                homePopAd.title = title;
                homePopAd.imageUrl = imageUrl;
            }
        }
    }

    /**
     * Each Url node's text is appended to forbidUrls, which is never cleared here. An existing web
     * page view receives the whole list again.
     */
    private void parseForbidList(XmlDom result) {
        if (result != null) {
            XmlDom forbidListNode = result.tag("ForbitList");
            if (forbidListNode != null) {
                List<XmlDom> forbidNodes = forbidListNode.tags("Url");
                if (forbidNodes != null && forbidNodes.size() > 0) {
                    for (XmlDom node : forbidNodes) {
                        String url = node.text();
                        forbidUrls.add(url);
                    }
                }
                if (webContainer != null) {
                    webContainer.setForbidUrls(forbidUrls);
                }
            }
        }
    }

    private void parseWebsiteList(XmlDom result, List<WebsiteInfo> websiteList,
                                  String tagName, boolean needUpdateWebsiteList) {
        // Unlike the other parsers, this one needs a non-null result; parseHomeData has already
        // returned when it is null.
        XmlDom websiteNodes = result.tag(tagName);
        if (websiteNodes != null) {
            List<XmlDom> websiteNodeList = websiteNodes.tags("WebsiteItem");
            if (websiteNodeList != null && websiteNodeList.size() != 0) {
                // A filled list is kept as it is unless the update flag is set, and an empty or
                // missing node never clears it.
                if (websiteList != null && websiteList.size() > 0
                        && !needUpdateWebsiteList) {
                    return;
                }
                // A changed list replaces the old one.
                websiteList.clear();
                // 最多取12个网址
                for (XmlDom websiteNode : websiteNodeList) {
                    WebsiteInfo websiteInfo = new WebsiteInfo();
                    websiteInfo.setImageUrl(websiteNode.text("ImageUrl"));
                    websiteInfo.setUrl(websiteNode.text("Url"));
                    websiteInfo.setTitle(websiteNode.text("Title"));
                    websiteList.add(websiteInfo);
                    // With 15 items in the XML, the loop stops after adding the 12th.
                    if (websiteList.size() == 12) {
                        break;
                    }
                }
            }
        }
    }

    void setTopLayoutState(boolean state) {
        // The change is posted to topLayout, so ScrollToTabTask runs after the current work on the
        // UI thread.
        topLayout.post(new ScrollToTabTask(this, state));
    }

    final void restoreTopLayout() {
        // Skips the work when the header already sits exactly its own height above its place.
        // Otherwise it resets the height to topLayoutMaxHeight, moves the header above its place,
        // hides the fade view and scales the title to 1.08.
        if (ViewHelper.getTranslationY(topLayout) != -topLayout.getHeight()) {
            ViewGroup.LayoutParams params = topLayout.getLayoutParams();
            params.height = topLayoutMaxHeight;
            topLayout.setLayoutParams(params);
            ViewHelper.setTranslationY(topLayout, -topLayout.getHeight());
            ViewHelper.setAlpha(topView.getFadeView(), 0.0F);
            ViewHelper.setScaleX(topView.getTitleView(), 1.08F);
            ViewHelper.setScaleY(topView.getTitleView(), 1.08F);
        }
    }

    public RuleViewPager getHomeViewPager() {
        return ruleViewPager;
    }

    public ScrollWebView getWebView() {
        return webContainer == null ? null : webContainer.getWebView();
    }

    public WebPageView getWebPageView() {
        return webContainer;
    }

    /**
     * Jumps without animation, then applies the full-screen rule for the chosen page.
     */
    public void setCurrentPage(int currentPage) {
        ruleViewPager.requestLayout();
        ruleViewPager.setCurrentItem(currentPage, false);
        onPageSelected(currentPage);
    }

    private void clearTopAnimation() {
    }

    private void resetTopPage() {
    }

    public void addPageView(View pageView) {
        // Pages past the third are dropped silently. The adapter gets the same list object back,
        // so this call mainly triggers notifyDataSetChanged.
        if (pageViews.size() < 3) {
            pageViews.add(pageView);
            mAdapter.setViews(pageViews);
        }
    }

    public void onTouchEvent(MotionEvent ev) {
        // Drags the list, and the header pieces with it, on page 0 while the header is open. It
        // runs only when no transition is in progress, the refresh view allows pulling and
        // touchEnabled is false.
        int adPagerHeight = 0;
        float maxScale = 1.0F;
        if (!isPullingDown && pullRefreshView.canPull() && !touchEnabled) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A new gesture clears the moved flag and records the down point; touchState 0
                    // lets the drag run.
                    isTouchMoved = false;
                    touchDownY = ev.getRawY();
                    lastTouchY = ev.getRawY();
                    touchDownX = ev.getRawX();
                    touchState = 0;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Release resets lastTouchY and touchDownX. The list snaps only for a moved
                    // gesture on page 0, with the header open and the list at its top.
                    lastTouchY = 0.0F;
                    touchDownX = 0.0F;
                    if (ruleViewPager.getCurrentItem() == 0 && touchState <= 0 && !collapsed && isTouchMoved
                            && newsListView.isAtTop() && ruleViewPager.getCurrentItem() == 0 && touchState <= 0) {
                        // Release within dragThreshold of the rest position snaps back open. For
                        // example, with pullRestY 448 and threshold 100, any position from 349 to
                        // 547 calls showHomePage. Anything further calls openTopPage.
                        if (ViewHelper.getTranslationY(pullRefreshView) > pullRestY - dragThreshold
                                && ViewHelper.getTranslationY(pullRefreshView) < pullRestY + dragThreshold) {
                            showHomePage(true, null);
                            break;
                        }
                        openTopPage();
                    }
                    break;
                case MotionEvent.ACTION_MOVE: {
                    int y = (int) (ev.getRawY() - touchDownY);
                    int x = (int) (ev.getRawX() - touchDownX);
                    int offset = (int) (ev.getRawY() - lastTouchY);
                    // lastTouchY is set only on ACTION_DOWN, so offset is the total vertical
                    // travel since the gesture began, and x is the horizontal travel.
                    if (Math.abs(offset) > 20 && Math.abs(offset) > Math.abs(x)) {
                        isTouchMoved = true;
                    }
                    if (ruleViewPager.getCurrentItem() == 0 && touchState <= 0 && !collapsed && isTouchMoved) {
                        // translationY adds this event's step y to the list's current position,
                        // and resultY maps the range from titleOffset to pullRestY onto 0 to 1.
                        // For example, titleOffset 100, pullRestY 500 and translationY 300 give
                        // resultY 0.5.
                        float translationY = ViewHelper.getTranslationY(pullRefreshView) + y;
                        float resultY = (translationY - titleOffset) / (pullRestY - titleOffset);
                        // Once the list reaches or passes pullRestY, the drag pulls beyond the
                        // open header: the header is brought to the front and the inner pager
                        // stops scrolling.
                        if (translationY >= pullRestY) {
                            topLayoutDragging = true;
                            topContent.bringChildToFront(ruleViewPager);
                            topContent.updateViewLayout(ruleViewPager, ruleViewPager.getLayoutParams());
                            topContent.bringChildToFront(topLayout);
                            topContent.updateViewLayout(topLayout, topLayout.getLayoutParams());
                            if (ruleViewPager.canScroll()) {
                                ruleViewPager.setCanScroll(false);
                            }
                            // 超过阈值后阻尼更大
                            float currentHeight;
                            // y is an int, so the damped step uses integer division. With
                            // pullRestY 500, threshold 100 and the list at 550, a 20 px step moves
                            // it 10 px to 560. Once position plus step exceeds 600 the same step
                            // moves it only 4 px, and a step under 5 px moves nothing.
                            if (translationY - pullRestY > dragThreshold) {
                                currentHeight = ViewHelper.getTranslationY(pullRefreshView) + y / 5;
                            } else {
                                currentHeight = ViewHelper.getTranslationY(pullRefreshView) + y / 2;
                            }
                            float moveHeight = currentHeight - pullRestY;
                            // alpha runs from 0 at pullRestY to 1 one threshold further. When the
                            // tab bar is above its place, it moves to minus (1 - alpha) times its
                            // height, capped at 0; alpha 0.25 with an 80 px bar gives -60.
                            float alpha = moveHeight / dragThreshold;
                            if (ViewHelper.getTranslationY(tabParent) < 0.0F) {
                                float moveY = -((1.0F - alpha) * tabParent.getHeight());
                                float tabY = moveY > 0.0F ? 0.0F : moveY;
                                ViewHelper.setTranslationY(tabParent, tabY);
                            }
                            // The finger's x as a fraction of the screen width, so 540 on a 1080
                            // px screen gives 0.5.
                            float widthOffset = ev.getRawX() / screenWidth;
                            // The list and website layout follow the finger only while the
                            // requested pull is below the pull animation's pull height plus delta
                            // height. Beyond that, the drag stops moving them.
                            if (pullAnimationView.getPullHeight()
                                    + pullAnimationView.getDeltaHeight() > currentHeight - pullRestY) {
                                pullAnimationView.getLayoutParams().height = (int) (currentHeight - pullRestY);
                                pullAnimationView.setWidthOffset(widthOffset);
                                pullAnimationView.requestLayout();
                                ViewHelper.setTranslationY(pullRefreshView, currentHeight);
                                ViewHelper.setTranslationY(websiteLayout, currentHeight - contentOffset);
                            }
                            // Whenever the arrow sits above the bottom of the pull animation, it
                            // is set to half of that height.
                            if (ViewHelper.getTranslationY(topView.getArrowView()) < pullAnimationView.getLayoutParams().height) {
                                ViewHelper.setTranslationY(topView.getArrowView(),
                                        pullAnimationView.getLayoutParams().height / 2);
                            }
                            // progress equals alpha. As it rises, the title and subtitle fade out,
                            // the pull hint fades in, and the icon scales up to at most 1.
                            float progress = moveHeight / dragThreshold;
                            ViewHelper.setAlpha(topView.getTitleView(), 1.0F - progress);
                            ViewHelper.setAlpha(topView.getSubtitleView(), 1.0F - progress);
                            if (progress >= 0.0F) {
                                if (ViewHelper.getRotation(topView.getIconView()) != savedRotation) {
                                    ViewHelper.setRotation(topView.getIconView(), savedRotation);
                                }
                                ViewHelper.setScaleX(topView.getIconView(), progress > 1.0F ? 1.0F : progress);
                                ViewHelper.setScaleY(topView.getIconView(), !(progress > 1.0F) ? progress : maxScale);
                            }
                            ViewHelper.setAlpha(topView.getPullHintView(), progress);
                        } else {
                            // Below pullRestY, the header pieces pulled out earlier go back to
                            // their resting look before the list moves.
                            topLayoutDragging = false;
                            topContent.bringChildToFront(ruleViewPager);
                            topContent.updateViewLayout(ruleViewPager, ruleViewPager.getLayoutParams());
                            if (dragThreshold < translationY - pullRestY && ruleViewPager.canScroll()) {
                                ruleViewPager.setCanScroll(false);
                            }
                            if (pullAnimationView.getLayoutParams().height != 0) {
                                pullAnimationView.getLayoutParams().height = 0;
                                pullAnimationView.requestLayout();
                            }
                            if (ViewHelper.getAlpha(topView.getTitleView()) != 1.0F) {
                                ViewHelper.setAlpha(topView.getTitleView(), 1.0F);
                                ViewHelper.setAlpha(topView.getSubtitleView(), 1.0F);
                            }
                            if (ViewHelper.getAlpha(topView.getPullHintView()) != 0.0F) {
                                ViewHelper.setAlpha(topView.getPullHintView(), 0.0F);
                            }
                            if (ViewHelper.getTranslationY(topView.getArrowView()) != 0.0F) {
                                ViewHelper.setTranslationY(topView.getArrowView(), 0.0F);
                            }
                            // In this branch a step that would take the list above titleOffset is
                            // dropped.
                            if (translationY >= titleOffset) {
                                ViewHelper.setTranslationY(pullRefreshView, translationY);
                            }
                            // The tab bar rises with progress: a 100 px bar plus a 50 px status
                            // bar at resultY 0.4 moves to -60. It is applied only while the result
                            // is not positive, that is while resultY is at least 0.
                            float moveY = -((tabParent.getHeight() + BaseApplication.sStatusBarHight) * resultY);
                            if (moveY <= 0.0F) {
                                ViewHelper.setTranslationY(tabParent, moveY);
                            }
                            // The website layout, ad pager and app list slide up by their stacked
                            // heights times (1 - resultY). At resultY 1 they sit at rest; at 0
                            // they are tucked fully away.
                            float moveTopLayoutY = -((topLayout.getHeight() - titleOffset) * (1.0F - resultY));
                            float adPagerMoveY = -(websiteView.getView().getHeight() * (1.0F - resultY));
                            ViewHelper.setTranslationY(websiteLayout, moveTopLayoutY + websiteRestY);
                            if (adPagerManager != null) {
                                adPagerHeight = adPagerManager.getViewPager().getHeight();
                                ViewHelper.setTranslationY(adPagerManager.getViewPager(), adPagerMoveY);
                            }
                            float noFlowMoveY = -((adPagerHeight + websiteView.getView().getHeight()) * (1.0F - resultY));
                            if (noFlowDownloadManager != null) {
                                ViewHelper.setTranslationY(noFlowDownloadManager.getContentView(), noFlowMoveY);
                            }
                            // A visible blur image fades out as the header opens, with alpha 1 -
                            // resultY.
                            if (mainActivity.getBlurImage() != null && mainActivity.getBlurImage().getVisibility() == View.VISIBLE) {
                                ViewHelper.setAlpha(mainActivity.getBlurImage(), 1.0F - resultY);
                            }
                        }
                        // Resetting touchDownY makes y the step since the previous move instead of
                        // the total since down, which matters because translationY adds y to the
                        // list's current position.
                        touchDownY = ev.getRawY();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    private void disableRefresh() {
        // Home starts with pull-to-refresh off and both pagers locked; showTopPageClosed turns
        // refresh and the outer pager back on.
        newsListView.setRefreshDisable(true);
        pullRefreshView.setRefreshDisable(true);
        mainViewPager.setCanScroll(false);
        ruleViewPager.setCanScroll(false);
    }

    /**
     * Collapses the header with animation. The list rises to titleOffset, the tab bar returns to
     * 0, and the ad pager and app list tuck up behind the website grid. isPullingDown is still set
     * when this method returns; ListTranslationListener is attached to the list's move.
     */
    public void openTopPage() {
        if (isPullingDown) {
            return;
        }
        isPullingDown = true;
        clearTopAnimation();
        topContent.bringChildToFront(ruleViewPager);
        topContent.updateViewLayout(ruleViewPager, ruleViewPager.getLayoutParams());
        float alpha = ViewHelper.getTranslationY(pullRefreshView) / pullRestY;
        int duration = (int) ((alpha <= 0.0F ? 1.0F : alpha) * 400.0F);
        PageHolder.sIsHomeInner = false;
        ValueAnimator headersAnim = null;
        // titleOffset falls back to the title-bar height on first use.
        if (titleOffset == -1.0F) {
            titleOffset = getResources().getDimensionPixelSize(R.dimen.title_height);
        }
        // The pull animation is shrunk to 0 only if it is currently open.
        if (pullAnimationView.getHeight() != 0) {
            headersAnim = ValueAnimator.ofFloat(pullAnimationView.getHeight(), 0.0F);
            headersAnim.addUpdateListener(new HeightAnimListener(this));
        }

        ObjectAnimator translationAnim = ObjectAnimator.ofFloat(pullRefreshView, "translationY", new float[]{titleOffset});
        translationAnim.addListener(new ListTranslationListener(this));

        ObjectAnimator scaleAnimX = ObjectAnimator.ofFloat(topView.getIconView(), "scaleX", new float[]{0.0F});
        ObjectAnimator scaleAnimY = ObjectAnimator.ofFloat(topView.getIconView(), "scaleY", new float[]{0.0F});
        ObjectAnimator translationTabAnim = ObjectAnimator.ofFloat(tabParent, "translationY", new float[]{0.0F});
        ObjectAnimator translationAdPagerAnim = null;
        if (adPagerManager != null) {
            translationAdPagerAnim = ObjectAnimator.ofFloat(adPagerManager.getViewPager(), "translationY",
                    new float[]{-websiteView.getView().getHeight()});
        }
        ObjectAnimator translationNoFlowAnim = null;
        if (noFlowDownloadManager != null) {
            int adPagerHeight = adPagerManager != null ? adPagerManager.getViewPager().getHeight() : 0;
            translationNoFlowAnim = ObjectAnimator.ofFloat(noFlowDownloadManager.getContentView(), "translationY",
                    new float[]{-(websiteView.getView().getHeight() + adPagerHeight)});
        }
        ObjectAnimator translationWebSiteAnim = ObjectAnimator.ofFloat(websiteLayout, "translationY", new float[]{titleOffset});
        ObjectAnimator pullHintAlphaAnim = ObjectAnimator.ofFloat(topView.getPullHintView(), "alpha", new float[]{0.0F});
        ObjectAnimator topLayoutAnim = ObjectAnimator.ofFloat(topLayout, "translationY", new float[]{0.0F});
        ObjectAnimator alphaNightAnim = null;
        if (mainActivity.getBlurImage() != null) {
            alphaNightAnim = ObjectAnimator.ofFloat(mainActivity.getBlurImage(), "alpha", new float[]{1.0F});
        }

        // The list move takes 350 ms, the website grid 170 ms, the ad pager 230 ms and the app
        // list 290 ms; the other animators keep the library's default duration.
        translationAnim.setInterpolator(new DecelerateInterpolator());
        if (translationAdPagerAnim != null) {
            translationAdPagerAnim.setDuration(230L);
            translationAdPagerAnim.setInterpolator(new DecelerateInterpolator());
        }
        if (translationNoFlowAnim != null) {
            translationNoFlowAnim.setInterpolator(new DecelerateInterpolator());
            translationNoFlowAnim.setDuration(290L);
        }
        translationWebSiteAnim.setInterpolator(new DecelerateInterpolator());
        translationAnim.setDuration(350L);
        translationWebSiteAnim.setDuration(170L);
        AnimatorSet set = new AnimatorSet();
        AnimatorSet.Builder builder = set.play(scaleAnimX);

        // In theme mode the website grid and the header also fade to alpha 0.
        if (BaseApplication.isThemeMode) {
            ObjectAnimator alphaWebSiteAnim = ObjectAnimator.ofFloat(websiteLayout, "alpha", new float[]{0.0F});
            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(topLayout, "alpha", new float[]{0.0F});
            if (headersAnim != null) {
                builder.with(scaleAnimY).with(translationTabAnim)
                        .with(pullHintAlphaAnim).with(topLayoutAnim).with(translationWebSiteAnim)
                        .with(alphaWebSiteAnim).with(alphaAnim).with(headersAnim).with(translationAnim);
            } else {
                builder.with(scaleAnimY).with(translationTabAnim)
                        .with(pullHintAlphaAnim).with(topLayoutAnim).with(translationWebSiteAnim)
                        .with(alphaWebSiteAnim).with(alphaAnim).with(translationAnim);
            }
        } else if (headersAnim != null) {
            builder.with(scaleAnimY).with(translationTabAnim)
                    .with(pullHintAlphaAnim).with(topLayoutAnim).with(translationWebSiteAnim).with(headersAnim).with(translationAnim);
        } else {
            builder.with(scaleAnimY).with(translationTabAnim)
                    .with(pullHintAlphaAnim).with(topLayoutAnim).with(translationWebSiteAnim).with(translationAnim);
        }
        // Every animator plays together with the scaleX one. The blur image fades to fully opaque.
        if (alphaNightAnim != null) {
            builder.with(alphaNightAnim);
        }
        if (translationAdPagerAnim != null) {
            builder.with(translationAdPagerAnim);
        }
        if (translationNoFlowAnim != null) {
            builder.with(translationNoFlowAnim);
        }
        set.start();
    }

    public void showTopPageClosed() {
        // Snaps to the collapsed state without animation and clears isPullingDown. It returns
        // early when the home header does not exist yet, so calls made before then do nothing.
        clearTopAnimation();
        if (topContent == null) {
            return;
        }
        topContent.bringChildToFront(ruleViewPager);
        topContent.updateViewLayout(ruleViewPager, ruleViewPager.getLayoutParams());
        PageHolder.sIsHomeInner = false;
        if (titleOffset == -1) {
            titleOffset = getResources().getDimensionPixelSize(R.dimen.title_height);
        }
        ViewHelper.setTranslationY(pullRefreshView, titleOffset);
        // Collapsed, pull-to-refresh and the outer channel pager work again while the inner page
        // pager stays locked.
        newsListView.setRefreshDisable(false);
        pullRefreshView.setRefreshDisable(false);
        collapsed = true;
        if (mainViewPager == null) {
            mainViewPager = mainActivity.getViewPager();
        }
        mainViewPager.setCanScroll(true);
        ruleViewPager.setCanScroll(false);
        isPullingDown = false;
        ViewHelper.setTranslationY(topLayout, 0.0F);
        ViewHelper.setTranslationY(websiteLayout, websiteRestY);
        // The header is set GONE, not just invisible.
        topLayout.setVisibility(View.GONE);
    }

    /**
     * Opens the header with animation. The tab bar leaves the screen upward, the list moves to
     * pullRestY, and the website grid, ads and apps slide to rest. TopPageShownListener on the
     * grid's animation receives sendBack and the callback.
     */
    public void showHomePage(boolean sendBack, ActionCallback callback) {
        if (isPullingDown) {
            return;
        }
        // The outer pager first returns to the first channel.
        if (mainViewPager.getCurrentItem() != 0) {
            mainViewPager.setCurrentItem(0, false);
        }
        isPullingDown = true;
        if (sendBack) {
            resetTopPage();
        }
        if (websiteLayout != null) {
            websiteLayout.setVisibility(View.VISIBLE);
        }
        topLayout.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params = topLayout.getLayoutParams();
        if (params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            topLayout.setLayoutParams(params);
            topLayout.requestLayout();
        }
        if (adPagerManager != null) {
            adPagerManager.getViewPager().setCurrentItem(adPageIndex, false);
        }
        PageHolder.sIsHomeInner = true;
        if (tabParent == null) {
            tabParent = mainActivity.getTabParent();
        }
        // Duration scales with the distance left to travel. With pullRestY 500 and the list at 100
        // it is 0.8 × 350 = 280 ms. At 480 it computes 14 ms, raised to 100. Past 500 the ratio
        // turns negative and counts as 1, giving 350. sendBack false overrides all of this with 10
        // ms.
        float alpha = (pullRestY - ViewHelper.getTranslationY(pullRefreshView)) / pullRestY;
        int duration = (int) ((alpha <= 0.0F ? 1.0F : alpha) * 350.0F);
        if (duration < 100) {
            duration = 100;
        }
        if (!sendBack) {
            duration = 10;
        }
        ObjectAnimator translationTabAnim = ObjectAnimator.ofFloat(tabParent, "translationY",
                new float[]{-tabParent.getHeight() - BaseApplication.sStatusBarHight});
        ObjectAnimator translationTopLayoutAnim = ObjectAnimator.ofFloat(topLayout, "translationY", new float[]{0.0F});
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(topView.getIconView(), "scaleX", new float[]{0.0F});
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(topView.getIconView(), "scaleY", new float[]{0.0F});
        ObjectAnimator titleAlphaAnim = ObjectAnimator.ofFloat(topView.getTitleView(), "alpha", new float[]{1.0F});
        ObjectAnimator subtitleAlphaAnim = ObjectAnimator.ofFloat(topView.getSubtitleView(), "alpha", new float[]{1.0F});
        ObjectAnimator pullHintAlphaAnim = ObjectAnimator.ofFloat(topView.getPullHintView(), "alpha", new float[]{0.0F});
        ObjectAnimator nightAnim = null;
        if (mainActivity.getBlurImage() != null) {
            nightAnim = ObjectAnimator.ofFloat(mainActivity.getBlurImage(), "alpha", new float[]{0.0F});
        }
        ObjectAnimator arrowTranslationAnim = ObjectAnimator.ofFloat(topView.getArrowView(), "translationY", new float[]{0.0F});
        ObjectAnimator translationAnim = ObjectAnimator.ofFloat(websiteView.getView(), "translationY", new float[]{0.0F});

        // Theme mode fades the header and grid back in over the same duration; other modes snap
        // them to opaque.
        if (BaseApplication.isThemeMode) {
            if (ViewHelper.getAlpha(websiteLayout) != 1.0F) {
                ViewPropertyAnimator.animate(websiteLayout).alpha(1.0F).setInterpolator(new LinearInterpolator()).setDuration(duration);
            }
            if (ViewHelper.getAlpha(topLayout) != 1.0F) {
                ViewPropertyAnimator.animate(topLayout).alpha(1.0F).setInterpolator(new LinearInterpolator()).setDuration(duration);
            }
        } else {
            if (ViewHelper.getAlpha(websiteLayout) != 1.0F) {
                ViewHelper.setAlpha(websiteLayout, 1.0F);
            }
            if (ViewHelper.getAlpha(topLayout) != 1.0F) {
                ViewHelper.setAlpha(topLayout, 1.0F);
            }
        }

        ObjectAnimator translationAdPagerAnim = null;
        if (adPagerManager != null) {
            translationAdPagerAnim = ObjectAnimator.ofFloat(adPagerManager.getViewPager(), "translationY", new float[]{0.0F});
        }
        ObjectAnimator translationNoFlowAnim = null;
        if (noFlowDownloadManager != null) {
            translationNoFlowAnim = ObjectAnimator.ofFloat(noFlowDownloadManager.getContentView(), "translationY", new float[]{0.0F});
        }
        ObjectAnimator translationWebSiteAnim = ObjectAnimator.ofFloat(websiteLayout, "translationY", new float[]{websiteRestY});
        ObjectAnimator listTranslationAnim = ObjectAnimator.ofFloat(pullRefreshView, "translationY", new float[]{pullRestY});
        translationWebSiteAnim.addListener(new TopPageShownListener(this, sendBack, callback));
        ValueAnimator headersAnim = null;
        if (pullAnimationView.getHeight() != 0) {
            headersAnim = ValueAnimator.ofFloat(pullAnimationView.getHeight(), 0.0F);
            headersAnim.addUpdateListener(new HeightAnimListener(this));
            headersAnim.setDuration(duration);
        }
        AnimatorSet set = new AnimatorSet();
        AnimatorSet.Builder builder = set.play(translationTabAnim);
        if (headersAnim != null) {
            builder.with(translationTopLayoutAnim).with(scaleXAnim).with(scaleYAnim)
                    .with(titleAlphaAnim).with(subtitleAlphaAnim).with(pullHintAlphaAnim)
                    .with(arrowTranslationAnim).with(translationAnim)
                    .with(translationWebSiteAnim)
                    .with(listTranslationAnim).with(headersAnim);
        } else {
            builder.with(translationTopLayoutAnim).with(scaleXAnim).with(scaleYAnim)
                    .with(titleAlphaAnim).with(subtitleAlphaAnim).with(pullHintAlphaAnim)
                    .with(arrowTranslationAnim).with(translationAnim)
                    .with(translationWebSiteAnim)
                    .with(listTranslationAnim);
        }
        if (nightAnim != null) {
            builder.with(nightAnim);
        }
        if (translationAdPagerAnim != null) {
            builder.with(translationAdPagerAnim);
        }
        if (translationNoFlowAnim != null) {
            builder.with(translationNoFlowAnim);
        }
        // One duration is set on the whole set, so every animator in it uses it.
        set.setDuration(duration);
        set.start();
    }

    /**
     * With sendBack, the open state is locked in: refresh off, inner pager scrollable, outer pager
     * locked, header in front, and TopPageReadyRunnable posted after 50 ms. In every case the
     * website layout stops intercepting and isPullingDown is cleared.
     */
    void onTopPageShown(boolean sendBack) {
        if (sendBack) {
            newsListView.setRefreshDisable(true);
            pullRefreshView.setRefreshDisable(true);
            collapsed = false;
            if (mainViewPager == null) {
                mainViewPager = mainActivity.getViewPager();
            }
            mainViewPager.setCanScroll(false);
            ruleViewPager.setCanScroll(true);
            topContent.bringChildToFront(topLayout);
            topContent.updateViewLayout(topLayout, topLayout.getLayoutParams());
            uiHandler.postDelayed(new TopPageReadyRunnable(this), 50L);
        }
        websiteLayout.setIntercept(false);
        isPullingDown = false;
    }

    public void showTopPageAnimated(boolean enableScroll) {
        // Jumps to the open-header state with no animation, matching the end values of
        // showHomePage.
        if (mainViewPager.getCurrentItem() != 0) {
            mainViewPager.setCurrentItem(0, false);
        }
        PageHolder.sIsHomeInner = true;
        if (ViewHelper.getTranslationY(tabParent) != -tabParent.getHeight() - BaseApplication.sStatusBarHight) {
            ViewHelper.setTranslationY(tabParent, -tabParent.getHeight() - BaseApplication.sStatusBarHight);
        }
        ViewGroup.LayoutParams params = topLayout.getLayoutParams();
        if (params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            topLayout.setLayoutParams(params);
            topLayout.requestLayout();
        }
        if (topLayout != null) {
            topLayout.setVisibility(View.VISIBLE);
        }
        if (pullAnimationView.getMeasuredHeight() != 0) {
            pullAnimationView.getLayoutParams().height = 0;
            pullAnimationView.requestLayout();
        }
        // The title pivots around a point above itself; a 420 px maximum header height gives -100.
        // The pivot is set only when it differs.
        float pivotY = -(float) topLayoutMaxHeight / 4.2F;
        if (ViewHelper.getPivotY(topView.getTitleView()) != pivotY) {
            ViewHelper.setPivotX(topView.getTitleView(), BaseApplication.screenWidth / 2);
            ViewHelper.setPivotY(topView.getTitleView(), pivotY);
        }
        if (ViewHelper.getTranslationY(websiteLayout) != websiteRestY) {
            ViewHelper.setTranslationY(websiteLayout, websiteRestY);
        }
        if (websiteLayout != null) {
            websiteLayout.setVisibility(View.VISIBLE);
        }
        if (ViewHelper.getTranslationY(pullRefreshView) != pullRestY) {
            ViewHelper.setTranslationY(pullRefreshView, pullRestY);
        }
        newsListView.setRefreshDisable(true);
        pullRefreshView.setRefreshDisable(true);
        collapsed = false;
        if (ViewHelper.getTranslationY(topLayout) != 0.0F) {
            ViewHelper.setTranslationY(topLayout, 0.0F);
        }
        // Only with enableScroll does the inner pager take scrolling over from the outer one.
        if (enableScroll) {
            mainViewPager.setCanScroll(false);
            ruleViewPager.setCanScroll(true);
            topLayout.bringToFront();
            pullRefreshView.requestLayout();
        }
        if (ViewHelper.getAlpha(topLayout) != 1.0F) {
            // After the special-version page has hidden the header, its alpha is restored one
            // second later instead of at once.
            if (enableScroll && topLayoutDisabled) {
                topLayout.postDelayed(new TopLayoutAlphaRunnable(this), 1000L);
            } else {
                ViewHelper.setAlpha(topLayout, 1.0F);
            }
        }
    }

    /**
     * Stores a refresh time only when this channel has none yet; later calls leave the stored time
     * and text unchanged.
     */
    private void updateRefreshTime() {
        long lastRefreshTime = PreferenceUtils.getLong(AppContextHolder.getContext(),
                AppConstants.refreshTimeKey + type, 0L);
        if (lastRefreshTime == 0L) {
            long currentTimeMillis = System.currentTimeMillis();
            String formatted = AppContextHolder.formatTime(currentTimeMillis, lastRefreshTime);
            PreferenceUtils.putLong(AppContextHolder.getContext(),
                    AppConstants.refreshTimeKey + type, currentTimeMillis);
            PreferenceUtils.putString(AppContextHolder.getContext(), "refresh_time_format" + type, formatted);
        }
    }

    final void saveTopNews() {
        // Copies the last fetched batch into pendingNewsList for mergeNewsList and stores its URLs.
        if (topNewsList == null) {
            return;
        }
        pendingNewsList.clear();
        topUrlBuffer.delete(0, topUrlBuffer.length());
        for (TopNewsInfo info : topNewsList) {
            topUrlBuffer.append(info.getUrl() + ",");
            // The preference is rewritten after each URL, so it ends up holding all of them
            // comma-joined with a trailing comma, as in "u1,u2,".
            PreferenceUtils.putString(AppContextHolder.getContext(),
                    AppConstants.top20NewsIdKey + type,
                    topUrlBuffer.toString());
            pendingNewsList.add(info);
        }
    }

    private void mergeNewsList() {
        if (topNewsList == null) {
            return;
        }
        // For "next" loads the batch goes to the end. If the list is still showing cached items,
        // those are dropped first so the fresh batch replaces them. Any other load type prepends
        // the batch.
        if (loadType.equals("next")) {
            if (pendingNewsList != null && pendingNewsList.size() > 0) {
                // The batch is passed to addBaiduAbTolist with its middle index, for example 3 for
                // 7 items.
                addBaiduAbTolist(pendingNewsList, pendingNewsList.size() / 2);
            }
            if (useCachedNews && cachedTopNewsList != null
                    && cachedTopNewsList.size() > 0) {
                cachedTopNewsList.clear();
                cachedTopNewsList = null;
                useCachedNews = false;
                this.getNewsList().clear();
            }
            this.getNewsList().addAll(pendingNewsList);
        } else {
            // A divider is added only when old rows exist, so the first batch goes in without one.
            if (this.getNewsList() != null && this.getNewsList().size() > 0) {
                addDividerFlag();
            }
            this.getNewsList().addAll(0, pendingNewsList);
        }
    }

    /**
     * Removes every earlier divider, stepping i back after each removal so the row that moved into
     * its place is checked too, then puts one divider at the top. Because mergeNewsList prepends
     * the batch afterwards, old rows [a, b] with batch [x, y] end up as [x, y, divider, a, b].
     */
    private void addDividerFlag() {
        if (this.getNewsList() != null && this.getNewsList().size() > 0) {
            boolean hasDivider = false;
            for (int i = 0; i < this.getNewsList().size(); i++) {
                if ("divider_flag".equals(this.getNewsList().get(i).getType())) {
                    this.getNewsList().remove(i);
                    i--;
                    hasDivider = true;
                }
            }
        }
        TopNewsInfo divider = new TopNewsInfo();
        divider.setType("divider_flag");
        this.getNewsList().add(0, divider);
        addBaiduAbTolist(this.getNewsList(), 0);
    }

    /**
     * A non-empty batch shows the list, merges it and resets loadState; a refresh also sends the
     * new-row count as message 0, then message 1 after 1700 ms. An empty or missing batch shows
     * the error view only when nothing is listed yet, and in every case sends the network-error
     * text.
     */
    public void onDataLoadedResult() {
        hideLoadingProgress();
        if (topNewsList != null && topNewsList.size() > 0) {
            showSuccessedView(true);
            uiHandler.postDelayed(new RefreshDoneRunnable(this), 500);
            saveValidTime();
            mergeNewsList();
            loadState = REFRESH_STATE_NONE;
            if (loadType.equals("refresh")) {
                Message msg = notifyHandler.obtainMessage();
                msg.what = 0;
                msg.obj = String.format(AppContextHolder.getContext().getString(R.string.tips_update_count),
                        Integer.valueOf(topNewsList.size()));
                notifyHandler.sendMessage(msg);
                notifyHandler.sendEmptyMessageDelayed(1, 1700);
            }
        } else {
            if (newsList == null || newsList.size() == 0) {
                showSuccessedView(false);
                showErrorView(true);
            }
            uiHandler.postDelayed(new RefreshDoneRunnable(this), 2000);
            notifyHandler.removeMessages(1);
            Message msg = notifyHandler.obtainMessage();
            msg.what = 0;
            msg.obj = AppContextHolder.getContext().getString(R.string.net_error);
            notifyHandler.sendMessage(msg);
            notifyHandler.sendEmptyMessageDelayed(1, 1700);
        }
        // The adapter is rebound to newsList after either path, which also re-reads the text size.
        if (newsAdapter != null && newsList != null) {
            newsAdapter.setData(newsList);
        }
        setLoading(false);
    }

    @Override
    public void onRefresh() {
        // Ignored while a load is running or before onLoad has created dataLoader.
        if (!isLoading() && dataLoader != null) {
            TaskExecutor.getInstance().execute(new RefreshTask(this));
        }
    }

    private void saveValidTime() {
        // Data stays valid for 20 minutes: now plus 1,200,000 ms, stored under the channel type
        // followed by validTime.
        Long millis = System.currentTimeMillis() + 20 * 60 * 1000L;
        PreferenceUtils.putLong(AppContextHolder.getContext(),
                type + "validTime", millis.longValue());
    }

    final void saveRefreshTime() {
        // Only a non-empty batch replaces the channel cache and stamps the refresh time; an empty
        // one leaves both as they were.
        if (topNewsList != null && topNewsList.size() > 0) {
            if (cacheManager != null) {
                cacheManager.clear();
                cacheManager.save(topNewsList, 0);
            }
            saveValidTime();
            long currentTime = System.currentTimeMillis();
            PreferenceUtils.putLong(AppContextHolder.getContext(),
                    AppConstants.refreshTimeKey + type,
                    currentTime);
        }
    }

    //刷新
    public void onRefreshRequested(int pos) {
        if (isLoading()) {
            return;
        }
        // An empty list first switches the page to its refreshing look.
        if (newsList.size() == 0) {
            setRefreshStateView();
        }
        TaskExecutor.getInstance().execute(new RefreshTask(this));
    }

    // 加载内容
    private void loadInitialData() {
        TaskExecutor.getInstance().execute(new InitialDataTask(this));
    }

    /**
     * The home channel re-themes each header part that exists; other channels only redraw their
     * rows and the loading page. The divider and the refresh header are restyled in both cases,
     * and the callback runs before the divider update.
     */
    public void applyThemeMode(ActionCallback callback) {
        if (isHome()) {
            if (noFlowDownloadManager != null) {
                noFlowDownloadManager.applyThemeMode(null);
            }
            if (adPagerManager != null) {
                adPagerManager.applyThemeMode(null);
            }
            if (websiteView != null) {
                websiteView.applyThemeMode(null);
            }
            if (websiteList3View != null) {
                websiteList3View.reset();
                websiteList3View.applyThemeMode();
            }
            if (webContainer != null) {
                webContainer.applyThemeMode();
            }
            if (newsAdapter != null) {
                newsAdapter.notifyDataSetChanged();
            }
            if (topView != null) {
                topView.applyThemeMode(null);
            }
            if (pullAnimationView != null) {
                pullAnimationView.setAniForeColor(Color.TRANSPARENT);
                pullAnimationView.setAniBackColor(0x20000000);
            }
        } else {
            if (newsAdapter != null) {
                newsAdapter.notifyDataSetChanged();
            }
            if (getLoadingPage() != null) {
                getLoadingPage().setMode();
            }
        }
        if (pullRefreshView != null) {
            pullRefreshView.refreshTheme();
        }
        if (callback != null) {
            callback.onAction();
        }
        updateDividerStyle();
    }

    /**
     * Same steps as applyThemeMode, using the day variants and the day colors for the pull
     * animation.
     */
    public void applyDayMode(ActionCallback callback) {
        if (isHome()) {
            if (noFlowDownloadManager != null) {
                noFlowDownloadManager.applyDayTheme(null);
            }
            if (adPagerManager != null) {
                adPagerManager.applyDayTheme(null);
            }
            if (websiteView != null) {
                websiteView.applyDayTheme(null);
            }
            if (websiteList3View != null) {
                websiteList3View.reset();
                websiteList3View.applyDayTheme();
            }
            if (pullAnimationView != null) {
                pullAnimationView.setAniForeColor(Color.WHITE);
                pullAnimationView.setAniBackColor(getResources()
                        .getColor(R.color.homeTopColorValue1));
            }
            if (webContainer != null) {
                webContainer.applyDayTheme();
            }
            if (newsAdapter != null) {
                newsAdapter.notifyDataSetChanged();
            }
            if (topView != null) {
                topView.applyDayTheme(null);
            }
        } else {
            if (newsAdapter != null) {
                newsAdapter.notifyDataSetChanged();
            }
            if (getLoadingPage() != null) {
                getLoadingPage().setMode();
            }
        }
        if (callback != null) {
            callback.onAction();
        }
        updateDividerStyle();
        if (pullRefreshView != null) {
            pullRefreshView.refreshTheme();
        }
    }

    /**
     * Same steps as applyThemeMode, using the night variants and the night colors for the pull
     * animation.
     */
    public void applyNightMode(ActionCallback callback) {
        if (isHome()) {
            if (adPagerManager != null) {
                adPagerManager.applyNightTheme(null);
            }
            if (noFlowDownloadManager != null) {
                noFlowDownloadManager.applyNightTheme(null);
            }
            if (websiteView != null) {
                websiteView.applyNightTheme(null);
            }
            if (websiteList3View != null) {
                websiteList3View.reset();
                websiteList3View.applyNightTheme();
            }
            if (newsAdapter != null) {
                newsAdapter.notifyDataSetChanged();
            }
            if (webContainer != null) {
                webContainer.applyNightTheme();
            }
            if (pullAnimationView != null) {
                pullAnimationView.setAniBackColor(0xff303030);
                pullAnimationView.setAniForeColor(0xff222222);
            }
            if (topView != null) {
                topView.applyNightTheme(null);
            }
        } else {
            if (newsAdapter != null) {
                newsAdapter.notifyDataSetChanged();
            }
            if (getLoadingPage() != null) {
                getLoadingPage().setMode();
            }
        }
        if (callback != null) {
            callback.onAction();
        }
        updateDividerStyle();
        if (pullRefreshView != null) {
            pullRefreshView.refreshTheme();
        }
    }

    @Override
    public LoadingPage.LoadResult onLoad(String loadTypeKey) {
        // Runs the channel load and returns the page state. The loader is created only once, with
        // whatever pager is set at that moment; a later setPager changes only the field.
        setLoading(true);
        mainActivity = (MainActivity) getActivity();
        if (dataLoader == null) {
            dataLoader = new NewsDataLoader(pager, type, BaseApplication.ime);
        }
        LoadingPage.LoadResult result;
        // A pending refresh shows cachedTopNewsList without fetching and marks useCachedNews, so
        // the next "next" merge replaces those rows. It then clears the flag.
        if (pendingRefresh) {
            if (topNewsList == null) {
                topNewsList = new ArrayList<>();
            } else {
                topNewsList.clear();
            }
            topNewsList.addAll(cachedTopNewsList);
            setLoading(false);
            useCachedNews = true;
            pendingRefresh = false;
            if (topNewsList == null || topNewsList.size() == 0) {
                result = LoadingPage.LoadResult.STATE_REFRESH;
            } else {
                result = check(topNewsList);
            }
        } else {
            // Otherwise a "next" fetch runs. Only a non-empty result is kept and passed to
            // saveRefreshTime; an empty one gives STATE_REFRESH.
            loadType = "next";
            List<TopNewsInfo> newNewsList = (List<TopNewsInfo>) dataLoader.getData(loadType, BaseApplication.ime);
            if (newNewsList != null && newNewsList.size() > 0) {
                topNewsList = newNewsList;
                saveRefreshTime();
            } else {
                topNewsList = null;
            }
            setLoading(false);
            if (topNewsList == null || topNewsList.size() == 0) {
                result = LoadingPage.LoadResult.STATE_REFRESH;
            } else {
                result = check(topNewsList);
            }
        }
        return result;
    }

    public NewsListAdapter getAdapter() {
        return newsAdapter;
    }

    @Override
    public void setPager(NewsPager pager) {
        this.pager = pager;
    }

    //刷新ListView
    @Override
    public void refreshListView() {
        // Order matters: saveTopNews copies the batch into pendingNewsList before mergeNewsList
        // reads it.
        saveTopNews();
        mergeNewsList();
        if (newsAdapter != null) {
            newsAdapter.setData(newsList);
        }
        if (useCachedNews && cachedTopNewsList != null && cachedTopNewsList.size() > 0) {
            uiHandler.sendEmptyMessageDelayed(1, 0);
        }
    }

    public void handleBackClick() {
        // While the web page shows, its history is used first; otherwise the inner pager steps
        // back one page. Nothing happens while detached or during a transition.
        if (isAdded() && !isPullingDown) {
            if (mAdapter != null && webContainer != null && isWebPageShowing() && webContainer.getWebView() != null
                    && webContainer.getWebView().canGoBack()) {
                MainActivity.sClickBackPressed = true;
                webContainer.getWebView().goBack();
            } else if (ruleViewPager != null && ruleViewPager.getCurrentItem() > 0) {
                ruleViewPager.setCurrentItem(ruleViewPager.getCurrentItem() - 1);
            }
        }
    }

    private void ensureBrowserView() {
        if (browserView == null) {
            browserView = new NewsBrowserHelper(mainActivity);
        }
    }

    public NewsBrowserHelper getWebViewController() {
        ensureBrowserView();
        return browserView;
    }

    public void handleForwardClick() {
        // Moves forward in the web page's history first. Otherwise, once a web page view exists,
        // it jumps straight to the last page.
        if (isAdded() && !isPullingDown) {
            if (mAdapter != null && webContainer != null && webContainer.getWebView() != null && isWebPageShowing()
                    && webContainer.getWebView().canGoForward()) {
                webContainer.getWebView().goForward();
            } else if (webContainer != null && ruleViewPager != null) {
                ruleViewPager.setCurrentItem(pageViews.size() - 1, false);
            }
        }
    }

    /**
     * On the home channel's first page, it steps the inner pager back toward the list or opens or
     * collapses the header. Anywhere else, including during a transition, it posts GoHomeRunnable
     * after 120 ms.
     */
    public void returnHome() {
        if (isAdded() && !isPullingDown) {
            if (PageHolder.page == 0 && isAdded()
                    && titleName.equals(getResources().getString(R.string.tab_toutiao))
                    && mainActivity.getViewPager().getCurrentItem() == 0 && pullRefreshView != null) {
                if (ruleViewPager != null && ruleViewPager.getCurrentItem() != 0) {
                    // From the web page, the open-header state is restored at once and the pager
                    // jumps to the list. From page 1 it scrolls back with animation.
                    if (ruleViewPager.getCurrentItem() > 1) {
                        showTopPageAnimated(false);
                        ruleViewPager.setCurrentItem(0, false);
                    } else {
                        ruleViewPager.setCurrentItem(0, true);
                    }
                } else {
                    // This path derives titleOffset from contentOffset: contentOffset 300 with a
                    // 120 px title bar gives -180.
                    if (titleOffset == -1.0F) {
                        titleOffset = -(contentOffset - getResources().getDimensionPixelSize(R.dimen.title_height));
                    }
                    // A collapsed header posts OpenTopPageRunnable after 120 ms once both header
                    // parts are loaded. If they are not loaded and no load or progress is under
                    // way, it shows progress and asks for the data again. An open header scrolls
                    // the inner pager to page 1.
                    if (collapsed) {
                        if (canShowHomePage()) {
                            if (pullRefreshView != null) {
                                pullRefreshView.setRefreshing(false);
                            }
                            uiHandler.postDelayed(new OpenTopPageRunnable(this), 120L);
                        } else if (!BaseApplication.isLoadingWebsite && mainActivity != null && !mainActivity.isShowProgress()) {
                            mainActivity.showProgress();
                            notifyWebsiteReady();
                        }
                    } else if (ruleViewPager != null) {
                        ruleViewPager.setCurrentItem(1, true);
                    }
                }
            } else if (mainActivity != null) {
                uiHandler.postDelayed(new GoHomeRunnable(this), 120L);
            }
        } else if (mainActivity != null) {
            uiHandler.postDelayed(new GoHomeRunnable(this), 120L);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 with IntegralActivity.isGo set brings the list back and collapses the
        // header, then clears the flag.
        if (requestCode == 1 && IntegralActivity.isGo) {
            ruleViewPager.setCurrentItem(0, false);
            openTopPage();
            IntegralActivity.isGo = false;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void scrollToList() {
        if (ruleViewPager != null) {
            ruleViewPager.setCurrentItem(0, false);
            openTopPage();
            IntegralActivity.isGo = false;
        }
    }

    public List<TopNewsInfo> getNewsList() {
        return newsList;
    }

    @Override
    public PullToRefreshView getLVLayout() {
        return pullRefreshView;
    }

    @Override
    public void loadMore() {
        // Starts a new LoadMoreThread on each call; the adapter calls this only in the NONE or
        // ERROR state.
        new LoadMoreThread(this).start();
    }

    /**
     * newsList must not be empty, because the last row's rowkey anchors where the cache appends
     * the new rows. A null or empty fetch is returned as it is and leaves the cache untouched.
     */
    final List<TopNewsInfo> loadMoreData() {
        int newsSize = newsList.size();
        String rowkey = newsList.get(newsSize - 1).getRowkey();
        loadType = "next";
        List<TopNewsInfo> newNewsList = (List<TopNewsInfo>) dataLoader.getData(loadType, BaseApplication.ime);
        if (newNewsList != null && newNewsList.size() > 0) {
            cacheManager.append(newNewsList, rowkey);
        }
        return newNewsList;
    }

    /**
     * A null fragment removes the footer row, the preload and the footer's state handling, and
     * makes images load through the activity instead of the fragment.
     */
    public static class NewsListAdapter extends BaseAdapter {
        private int lastLoadMorePos;
        private int textSize;
        private LinearLayout loadMoreLayout;
        private TextView loadMoreErrorText;
        private LinearLayout loadMoreContainer;
        List<TopNewsInfo> newsItems = new ArrayList<TopNewsInfo>();
        /**
         * Image sizes stay at -1 until initDensitySizes fills them.
         */
        private int threeImageWidth = -1;
        private int threeImageHeight = -1;
        private int topNewsWidth = -1;
        private int topNewsHeight = -1;
        private boolean pendingFlag = true;
        private int wideImageWidth = -1;
        private int wideImageHeight = -1;
        /**
         * Index of the row whose video is playing, or -1 when none is.
         */
        public int playingPosition = -1;
        public boolean isVideoPlaying = false;
        public String currentVideoProgress = "";
        BaseFragment fragment;
        Activity activity;
        private LayoutInflater inflater;
        private int dateTextSize;

        public NewsListAdapter(List<TopNewsInfo> newsItems, Activity activity, BaseFragment fragment) {
            this.newsItems = newsItems;
            this.fragment = fragment;
            this.activity = activity;
            initDensitySizes();
            refreshTextSize();
            inflater = LayoutInflater.from(activity);
            dateTextSize = 10;
        }

        public void setData(List<TopNewsInfo> list) {
            this.newsItems = list;
            notifyDataSetChanged();
        }

        public List<TopNewsInfo> getData() {
            return newsItems;
        }

        /**
         * Home and fragment-less lists always use 16; other channels read the text_size
         * preference, which defaults to 16.
         */
        private void refreshTextSize() {
            if (fragment == null || fragment.isHome()) {
                textSize = 16;
            } else {
                textSize = PreferenceUtils.getInt(
                        AppContextHolder.getContext(), "text_size", 16);
            }
        }

        /**
         * The first match wins in this order and gives the badge code passed to applyItemStyle; -1
         * means no badge, so a plain date is shown.
         */
        public int getItemStyle(TopNewsInfo newsItem) {
            int result = -1;
            if (newsItem.isTuiguang()) {
                result = 0;
            } else if (newsItem.isJian()) {
                result = 5;
            } else if (newsItem.isRe()) {
                result = 1;
            } else if (newsItem.isVedio()) {
                result = 2;
            } else if (newsItem.isZhuanti()) {
                result = 3;
            } else if (newsItem.isNuan()) {
                result = 6;
            } else if (newsItem.isTu()) {
                result = 4;
            }
            return result;
        }

        /**
         * Sizes are computed once per adapter from the screen width minus 21 dp margins. With a
         * 1080 px screen at density 3, three-image cells are (1080 - 126) / 3 = 318 by 198, the
         * big picture is 1017 by 363, and the wide size is 1017 by 435.
         */
        private void initDensitySizes() {
            if (activity != null) {
                if (threeImageWidth == -1) {
                    float density = activity.getResources().getDisplayMetrics().density;
                    threeImageWidth = (BaseApplication.screenWidth - (int) (21 * 2 * density)) / 3;
                    threeImageHeight = threeImageWidth * 10 / 16;
                }
                if (topNewsWidth == -1) {
                    float density = activity.getResources().getDisplayMetrics().density;
                    topNewsWidth = BaseApplication.screenWidth - (int) (21 * density);
                    topNewsHeight = topNewsWidth * 5 / 14;
                }
                if (wideImageWidth == -1) {
                    float density = activity.getResources().getDisplayMetrics().density;
                    wideImageWidth = BaseApplication.screenWidth - (int) (21 * density);
                    wideImageHeight = wideImageWidth * 3 / 7;
                }
            }
        }

        /**
         * With a fragment, the last position is the footer. Other rows are typed in this order:
         * divider rows, video rows, then big-picture rows that have big images, then by mini-image
         * count. One or two images give ICON_1, three or more give ICON_3, and none also gives
         * ICON_1.
         */
        @Override
        public int getItemViewType(int position) {
            int itemType = -1;
            if (fragment != null && getCount() - 1 == position) {
                return LAST_ONE;
            }
            TopNewsInfo item = newsItems.get(position);
            if ("divider_flag".equals(item.getType())) {
                itemType = ITEMTYPE_REFRESH;
            } else {
                if (item.getVideonews() == 1) {
                    itemType = ITEMTYPE_VEDIONEWS;
                } else {
                    if (item.getIspicnews() == 1
                            && item.getLbimg() != null
                            && item.getLbimg().size() > 0) {
                        itemType = ITEMTYPE_TOPNEWS;
                    } else if (newsItems.get(position)
                            .getMiniimg_size() < 3
                            && newsItems.get(position)
                            .getMiniimg_size() > 0) {
                        itemType = ITEMTYPE_ICON_1;
                    } else if (newsItems.get(position)
                            .getMiniimg_size() >= 3) {
                        itemType = ITEMTYPE_ICON_3;
                    } else {
                        itemType = ITEMTYPE_ICON_1;
                    }
                }
            }
            return itemType;
        }

        @Override
        public int getViewTypeCount() {
            // One extra type for the footer when a fragment is present.
            return fragment != null ? 7 : 6;
        }

        @Override
        public int getCount() {
            // With a fragment and at least one item, one footer row is added, so 30 items give 31
            // rows. An empty list shows no footer.
            return (fragment != null && newsItems.size() > 0 ? newsItems.size() + 1 : newsItems.size());
        }

        @Override
        public Object getItem(int position) {
            // Returns null for the footer position and for anything out of range.
            return position >= 0 && position < newsItems.size() ? newsItems.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public void notifyDataSetChanged() {
            // Re-reading the text size here lets a changed preference show on the next redraw.
            refreshTextSize();
            super.notifyDataSetChanged();
        }

        @Override
        @SuppressLint("ResourceAsColor")
        public View getView(int position, View convertView, ViewGroup parent) {
            return getItemView(position, convertView, parent, null);
        }

        /**
         * Marks the URL as read in a comma-joined history string and refreshes the list 300 ms
         * later so the read color shows. It then opens the detail screen with the item and its
         * context.
         */
        public void openNewsDetail(int pos, TopNewsInfo topNewsInfo) {
            String newsHistoryIds = CacheUtils.getString(
                    AppContextHolder.getContext(),
                    "news_ids_cache", "");
            String url = topNewsInfo.getUrl();
            if (TextUtils.isEmpty(newsHistoryIds)) {
                CacheUtils.putString(AppContextHolder.getContext(),
                        "news_ids_cache", url);
            } else {
                // A URL that the stored string already contains is not added again.
                if (url != null
                        && !newsHistoryIds.contains(url)) {
                    String newsIds = new StringBuilder(
                            String.valueOf(newsHistoryIds)).append(
                            ",").append(url).toString();
                    CacheUtils.putString(
                            AppContextHolder.getContext(),
                            "news_ids_cache", newsIds);
                }
            }
            AppContextHolder.getMainHandler().postDelayed(new NotifyAdapterRunnable(this), 300);
            Intent intent = new Intent(AppContextHolder.getContext(),
                    NewsDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("ver", CommonUtils.getVersionName(activity));
            bundle.putString("idx", String.valueOf(pos));
            bundle.putString("imei", BaseApplication.ime);
            bundle.putString("url", topNewsInfo.getUrl());
            bundle.putString("topic", topNewsInfo.getTopic());
            bundle.putString("date", topNewsInfo.getDate());
            if (fragment != null) {
                bundle.putString("type", fragment.type);
            } else {
                bundle.putString("type", topNewsInfo.getType());
            }
            bundle.putString("recommendtype",
                    topNewsInfo.getRecommendtype());
            // The first mini image, else the big picture (big-picture and video rows may have none).
            List<Image> images = topNewsInfo.getMiniimg().isEmpty() ? topNewsInfo.getLbimg() : topNewsInfo.getMiniimg();
            bundle.putString("imageurl", images.isEmpty() ? null : images.get(0).getSrc());
            bundle.putSerializable("info", topNewsInfo);
            intent.putExtra("topnewsinfo", bundle);
            FavoriteDao favoriteDao = new FavoriteDao(
                    activity);
            favoriteDao.setNewsInfo(topNewsInfo);
            // The main activity keeps the intent; openUrlWithCheck clears it later.
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).setLastUrlIntent(intent);
            }
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_in_right,
                    R.anim.slide_out_left);
        }

        public void onItemClicked(int itemType, int position, List<TopNewsInfo> mData, View v) {
            // The footer and negative positions are ignored. baidu_flag rows go to the ad manager;
            // of the rest, only the four news row types open details, so a divider does nothing
            // here.
            if (position >= 0 && itemType != LAST_ONE) {
                TopNewsInfo topNewsInfo = mData.get(position);
                if (topNewsInfo.getType() != null && topNewsInfo.getType().equals("baidu_flag")) {
                    NativeAdManager.getInstance(activity).clickAd(v, topNewsInfo);
                } else if (itemType == ITEMTYPE_ICON_3
                        || itemType == ITEMTYPE_ICON_1
                        || itemType == ITEMTYPE_TOPNEWS
                        || itemType == ITEMTYPE_VEDIONEWS) {
                    openNewsDetail(position, topNewsInfo);
                }
            }
        }

        public View getItemView(int pos, View convertView, ViewGroup parent, Object object) {
            // 快到底部时预加载更多
            if (getCount() - pos == 5 && (loadState == REFRESH_STATE_ERROR || loadState == REFRESH_STATE_NONE) && fragment != null) {
                fragment.loadMore();
            }
            // lastLoadMorePos is set back to 0 once binding moves more than 8 rows away from it,
            // so a later footer bind counts as new.
            if (Math.abs(pos - lastLoadMorePos) > 8) {
                lastLoadMorePos = 0;
            }
            View view = convertView;
            TopNewsInfo item = (TopNewsInfo) getItem(pos);
            int type = getItemViewType(pos);
            // Any view type not handled below returns convertView unchanged.
            if (type == ITEMTYPE_TOPNEWS) {
                view = getTopNewsView(convertView, item);
            } else if (type == ITEMTYPE_ICON_1) {
                view = getTopNewsItemView(convertView, item);
            } else if (type == ITEMTYPE_ICON_3) {
                view = getTopNews3ItemView(convertView, item);
            } else if (type == LAST_ONE && fragment != null) {
                view = getLoadMoreView(pos);
            } else if (type == ITEMTYPE_REFRESH) {
                view = getRefreshView(item);
            } else if (type == ITEMTYPE_VEDIONEWS) {
                view = getVideoItemView(convertView, item, pos);
            }
            return view;
        }

        private View getTopNewsView(View convertView, TopNewsInfo topnewsItem) {
            View v = convertView;
            ViewHolder mViewHolder;
            // The image size is set only when a row is inflated; recycled rows keep it.
            if (v == null) {
                v = inflater.inflate(R.layout.item_news_topnews, null, false);
                mViewHolder = new ViewHolder();
                mViewHolder.title = (TextView) v
                        .findViewById(R.id.txt_toptitle);
                mViewHolder.image = (ImageView) v
                        .findViewById(R.id.img_topnews);
                mViewHolder.source = (TextView) v.findViewById(R.id.tv_source);
                mViewHolder.time = (TextView) v.findViewById(R.id.tv_time);
                v.setTag(mViewHolder);
                ViewGroup.LayoutParams lp = mViewHolder.image.getLayoutParams();
                lp.width = topNewsWidth;
                lp.height = topNewsHeight;
                mViewHolder.image.setLayoutParams(lp);
            } else {
                mViewHolder = (ViewHolder) v.getTag();
            }

            mViewHolder.title.setTextSize(textSize);
            if (topnewsItem != null) {
                mViewHolder.title.setText(topnewsItem.getTopic());
            }
            mViewHolder.source.setText(topnewsItem.getSource());
            if (fragment == null || (fragment != null && fragment.isAdded())) {
                if (BaseApplication.isThemeMode) {
                    v.setBackgroundResource(R.color.transparent);
                    mViewHolder.title.setTextColor(Color.WHITE);
                    ViewHelper.setAlpha(mViewHolder.image, 1.0F);
                    mViewHolder.source.setTextColor(activity.getResources().getColor(R.color.day_source));
                    mViewHolder.time.setTextColor(activity.getResources().getColor(R.color.day_source));
                } else if (BaseApplication.isNightMode) {
                    v.setBackgroundResource(R.drawable.night_listview_item_backgroud);
                    mViewHolder.title.setTextColor(
                            activity.getResources().getColor(
                                    R.color.night_tv_topic));
                    ViewHelper.setAlpha(mViewHolder.image, 0.8F);
                    mViewHolder.source.setTextColor(activity.getResources().getColor(R.color.night_source));
                    mViewHolder.time.setTextColor(activity.getResources().getColor(R.color.night_source));
                } else {
                    v.setBackgroundResource(R.drawable.listview_item_backgroud);
                    mViewHolder.title.setTextColor(Color.WHITE);
                    ViewHelper.setAlpha(mViewHolder.image, 1.0F);
                    mViewHolder.source.setTextColor(activity.getResources().getColor(R.color.day_source));
                    mViewHolder.time.setTextColor(activity.getResources().getColor(R.color.day_source));
                }
            }

            int status = getItemStyle(topnewsItem);
            if (status == -1) {
                // SubscribeNewsFragment rows format the numeric ts field; all other rows format
                // the date string.
                String timeStr = fragment != null && fragment instanceof SubscribeNewsFragment
                        ? AppContextHolder.formatDate(NumberUtils.parseNumber(topnewsItem.getTs()))
                        : AppContextHolder.formatDate(topnewsItem.getDate());
                mViewHolder.time.setTextSize(dateTextSize);
                mViewHolder.time.setText(timeStr);
                mViewHolder.time.setBackgroundColor(Color.TRANSPARENT);
                if (fragment == null || (fragment != null && fragment.isAdded())) {
                    if (BaseApplication.isNightMode) {
                        mViewHolder.time.setTextColor(activity.getResources().getColor(R.color.night_source));
                    } else {
                        mViewHolder.time.setTextColor(activity.getResources().getColor(R.color.day_source));
                    }
                }
            } else {
                // Badged rows show an 8 sp label styled by applyItemStyle instead of the date.
                mViewHolder.time.setTextSize(8.0F);
                AppContextHolder.applyItemStyle(mViewHolder.time, status);
            }

            // Read state comes from the same history string that openNewsDetail writes. A row
            // whose URL appears in it gets the read color for the current mode.
            String newsHistoryIds = CacheUtils.getString(
                    AppContextHolder.getContext(),
                    "news_ids_cache", "");
            String url = topnewsItem.getUrl();
            if (fragment == null || (fragment != null && fragment.isAdded())) {
                if (url != null && newsHistoryIds != null
                        && newsHistoryIds.contains(url)) {
                    if (BaseApplication.isThemeMode) {
                        mViewHolder.title.setTextColor(-1140850689);
                    } else if (BaseApplication.isNightMode) {
                        mViewHolder.title.setTextColor(activity.getResources().getColor(
                                R.color.item_selected_night));
                    } else {
                        mViewHolder.title.setTextColor(activity.getResources().getColor(
                                R.color.item_selected));
                    }
                } else {
                    if (BaseApplication.isThemeMode) {
                        mViewHolder.title.setTextColor(Color.WHITE);
                    } else if (BaseApplication.isNightMode) {
                        mViewHolder.title.setTextColor(activity.getResources().getColor(
                                R.color.night_tv_topic));
                    } else {
                        mViewHolder.title
                                .setTextColor(activity.getResources().getColor(
                                        R.color.ss_comment_triple_section_bg_night));
                    }
                }
            }
            mViewHolder.title.setTextSize(textSize);
            String imageUrl = null;
            // Only a non-empty first big image is loaded.
            if (topnewsItem != null && topnewsItem.getLbimg().size() != 0) {
                imageUrl = topnewsItem.getLbimg().get(0).getSrc();
            }
            if (!TextUtils.isEmpty(imageUrl)) {
                if (fragment != null) {
                    ImageLoader.loadForFragment(fragment, imageUrl, mViewHolder.image);
                } else {
                    ImageLoader.loadImage(activity, imageUrl, mViewHolder.image);
                }
            }
            return v;
        }

        private View getTopNewsItemView(View view, TopNewsInfo topnewsItem) {
            View v = view;
            ListItemHolder mViewHolder;
            if (v == null) {
                v = inflater.inflate(R.layout.layout_topnews_item, null, false);
                mViewHolder = new ListItemHolder();
                mViewHolder.itemView = v;
                mViewHolder.topicView = (TextView) v
                        .findViewById(R.id.tv_topic);
                mViewHolder.sourceView = (TextView) v.findViewById(R.id.tv_source);
                mViewHolder.timeView = (TextView) v.findViewById(R.id.tv_time);
                mViewHolder.imageView = (ImageView) v
                        .findViewById(R.id.iv);
                v.setTag(mViewHolder);
            } else {
                mViewHolder = (ListItemHolder) v.getTag();
            }
            if (fragment == null || (fragment != null && fragment.isAdded())) {
                if (BaseApplication.isThemeMode) {
                    mViewHolder.itemView.setBackgroundResource(R.color.transparent);
                    mViewHolder.sourceView.setTextColor(activity.getResources().getColor(R.color.day_source));
                    mViewHolder.timeView.setTextColor(activity.getResources().getColor(R.color.day_source));
                    ViewHelper.setAlpha(mViewHolder.imageView, 1.0F);
                } else if (BaseApplication.isNightMode) {
                    mViewHolder.itemView.setBackgroundResource(R.drawable.night_listview_item_backgroud);
                    mViewHolder.sourceView.setTextColor(activity.getResources().getColor(R.color.night_source));
                    mViewHolder.timeView.setTextColor(activity.getResources().getColor(R.color.night_source));
                    ViewHelper.setAlpha(mViewHolder.imageView, 0.8F);
                } else {
                    mViewHolder.itemView.setBackgroundResource(R.drawable.listview_item_backgroud);
                    mViewHolder.sourceView.setTextColor(activity.getResources().getColor(R.color.day_source));
                    mViewHolder.timeView.setTextColor(activity.getResources().getColor(R.color.day_source));
                    ViewHelper.setAlpha(mViewHolder.imageView, 1.0F);
                }
            }
            if (topnewsItem != null) {
                String newsHistoryIds = CacheUtils.getString(
                        AppContextHolder.getContext(),
                        "news_ids_cache", "");
                String url = topnewsItem.getUrl();
                if (fragment == null || (fragment != null && fragment.isAdded())) {
                    if (url != null && newsHistoryIds != null
                            && newsHistoryIds.contains(url)) {
                        if (BaseApplication.isThemeMode) {
                            mViewHolder.topicView.setTextColor(-1140850689);
                        } else if (BaseApplication.isNightMode) {
                            mViewHolder.topicView.setTextColor(activity.getResources().getColor(
                                    R.color.item_selected_night));
                        } else {
                            mViewHolder.topicView.setTextColor(activity.getResources().getColor(
                                    R.color.item_selected));
                        }
                    } else {
                        if (BaseApplication.isThemeMode) {
                            mViewHolder.topicView.setTextColor(Color.WHITE);
                        } else if (BaseApplication.isNightMode) {
                            mViewHolder.topicView.setTextColor(activity.getResources().getColor(
                                    R.color.night_tv_topic));
                        } else {
                            mViewHolder.topicView
                                    .setTextColor(activity.getResources().getColor(
                                            R.color.ss_comment_triple_section_bg_night));
                        }
                    }
                }
                mViewHolder.topicView.setTextSize(textSize);
                mViewHolder.topicView.setText(topnewsItem.getTopic());
                mViewHolder.sourceView.setText(topnewsItem.getSource());
                int status = getItemStyle(topnewsItem);
                if (status == -1) {
                    String timeStr = fragment != null && fragment instanceof SubscribeNewsFragment
                            ? AppContextHolder.formatDate(NumberUtils.parseNumber(topnewsItem.getTs()))
                            : AppContextHolder.formatDate(topnewsItem.getDate());
                    mViewHolder.timeView.setText(timeStr);
                    mViewHolder.timeView.setBackgroundColor(Color.TRANSPARENT);
                    mViewHolder.timeView.setTextSize(dateTextSize);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewHolder.timeView.getLayoutParams();
                    layoutParams.topMargin = activity.getResources().getDimensionPixelSize(R.dimen.padding_textscan_nomal);
                    mViewHolder.timeView.setLayoutParams(layoutParams);
                    if (fragment == null || (fragment != null && fragment.isAdded())) {
                        if (BaseApplication.isNightMode) {
                            mViewHolder.timeView.setTextColor(activity.getResources().getColor(R.color.night_source));
                        } else {
                            mViewHolder.timeView.setTextColor(activity.getResources().getColor(R.color.day_source));
                        }
                    }
                } else {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewHolder.timeView.getLayoutParams();
                    // Badged rows get 4 extra pixels of top margin on the time label.
                    layoutParams.topMargin = activity.getResources().getDimensionPixelSize(R.dimen.padding_textscan_nomal) + 4;
                    mViewHolder.timeView.setLayoutParams(layoutParams);
                    mViewHolder.timeView.setTextSize(8.0F);
                    AppContextHolder.applyItemStyle(mViewHolder.timeView, status);
                }
                // With no mini image, the loader is called with an empty URL.
                String imageUrl = "";
                if (topnewsItem.getMiniimg() != null && topnewsItem.getMiniimg().size() > 0) {
                    imageUrl = topnewsItem.getMiniimg().get(0).getSrc();
                }
                if (fragment != null) {
                    ImageLoader.loadForFragment(fragment, imageUrl, mViewHolder.imageView);
                } else {
                    ImageLoader.loadImage(activity, imageUrl, mViewHolder.imageView);
                }
                v.setVisibility(View.VISIBLE);
            }
            return v;
        }

        private View getLoadMoreView(int pos) {
            // Builds a new footer on every call. Binding the same position twice in a row hides
            // the load-more container; a new position is recorded and its layout kept for theming.
            // refreshFooter then applies the current load state.
            View v = inflater.inflate(R.layout.load_more, null, false);
            loadMoreErrorText = (TextView) v.findViewById(R.id.load_more_error_tv);
            loadMoreContainer = (LinearLayout) v
                    .findViewById(R.id.ll_load_more);
            loadMoreErrorText.setOnClickListener(new LoadMoreClickListener(this));
            if (lastLoadMorePos != pos) {
                lastLoadMorePos = pos;
                loadMoreLayout = (LinearLayout) v.findViewById(R.id.ll_loadmore);
            } else {
                loadMoreContainer.setVisibility(View.GONE);
            }
            refreshFooter();
            return v;
        }

        private View getTopNews3ItemView(View view, TopNewsInfo topnewsItem) {
            View v = view;
            TopNews3ItemHolder mViewHolder;
            if (v == null) {
                v = inflater.inflate(R.layout.layout_topnews3_item, null, false);
                mViewHolder = new TopNews3ItemHolder();
                mViewHolder.itemLayout = v.findViewById(R.id.ll_item);
                mViewHolder.topicView = (TextView) v
                        .findViewById(R.id.tv_topic);
                mViewHolder.sourceView = (TextView) v.findViewById(R.id.tv_source);
                mViewHolder.timeView = (TextView) v.findViewById(R.id.tv_time);
                mViewHolder.imageView1 = (ImageView) v
                        .findViewById(R.id.iv1);
                mViewHolder.imageView2 = (ImageView) v
                        .findViewById(R.id.iv2);
                mViewHolder.imageView3 = (ImageView) v
                        .findViewById(R.id.iv3);
                ViewGroup.LayoutParams params = mViewHolder.imageView1
                        .getLayoutParams();
                params.width = threeImageWidth;
                params.height = threeImageHeight;
                mViewHolder.imageView1.setLayoutParams(params);

                ViewGroup.LayoutParams params2 = mViewHolder.imageView2
                        .getLayoutParams();
                params2.width = threeImageWidth;
                params2.height = threeImageHeight;
                mViewHolder.imageView2.setLayoutParams(params2);

                ViewGroup.LayoutParams params3 = mViewHolder.imageView3
                        .getLayoutParams();
                params3.width = threeImageWidth;
                params3.height = threeImageHeight;
                mViewHolder.imageView3.setLayoutParams(params3);
                v.setTag(mViewHolder);
            } else {
                mViewHolder = (TopNews3ItemHolder) v.getTag();
            }
            if (fragment == null || (fragment != null && fragment.isAdded())) {
                if (BaseApplication.isThemeMode) {
                    mViewHolder.itemLayout.setBackgroundResource(R.color.transparent);
                    mViewHolder.sourceView.setTextColor(activity.getResources().getColor(R.color.day_source));
                    mViewHolder.timeView.setTextColor(activity.getResources().getColor(R.color.day_source));
                    ViewHelper.setAlpha(mViewHolder.imageView1, 1.0F);
                    ViewHelper.setAlpha(mViewHolder.imageView2, 1.0F);
                    ViewHelper.setAlpha(mViewHolder.imageView3, 1.0F);
                } else if (BaseApplication.isNightMode) {
                    mViewHolder.itemLayout.setBackgroundResource(R.drawable.night_listview_item_backgroud);
                    mViewHolder.sourceView.setTextColor(activity.getResources().getColor(R.color.night_source));
                    mViewHolder.timeView.setTextColor(activity.getResources().getColor(R.color.night_source));
                    ViewHelper.setAlpha(mViewHolder.imageView1, 0.8F);
                    ViewHelper.setAlpha(mViewHolder.imageView2, 0.8F);
                    ViewHelper.setAlpha(mViewHolder.imageView3, 0.8F);
                } else {
                    mViewHolder.itemLayout.setBackgroundResource(R.drawable.listview_item_backgroud);
                    mViewHolder.sourceView.setTextColor(activity.getResources().getColor(R.color.day_source));
                    mViewHolder.timeView.setTextColor(activity.getResources().getColor(R.color.day_source));
                    ViewHelper.setAlpha(mViewHolder.imageView1, 1.0F);
                    ViewHelper.setAlpha(mViewHolder.imageView2, 1.0F);
                    ViewHelper.setAlpha(mViewHolder.imageView3, 1.0F);
                }
            }
            String newsHistoryIds = CacheUtils.getString(
                    AppContextHolder.getContext(),
                    "news_ids_cache", "");
            String url = topnewsItem.getUrl();
            if (url != null && newsHistoryIds != null
                    && newsHistoryIds.contains(url)) {
                if (BaseApplication.isThemeMode) {
                    mViewHolder.topicView.setTextColor(-1140850689);
                } else if (BaseApplication.isNightMode) {
                    mViewHolder.topicView.setTextColor(activity.getResources().getColor(
                            R.color.item_selected_night));
                } else {
                    mViewHolder.topicView.setTextColor(activity.getResources().getColor(
                            R.color.item_selected));
                }
            } else {
                if (BaseApplication.isThemeMode) {
                    mViewHolder.topicView.setTextColor(Color.WHITE);
                } else if (BaseApplication.isNightMode) {
                    mViewHolder.topicView.setTextColor(activity.getResources().getColor(
                            R.color.night_tv_topic));
                } else {
                    mViewHolder.topicView
                            .setTextColor(activity.getResources().getColor(
                                    R.color.ss_comment_triple_section_bg_night));
                }
            }
            mViewHolder.imageView1.setVisibility(View.VISIBLE);
            mViewHolder.imageView2.setVisibility(View.VISIBLE);
            mViewHolder.imageView3.setVisibility(View.VISIBLE);
            if (topnewsItem != null) {
                mViewHolder.topicView.setTextSize(textSize);
                mViewHolder.topicView.setText(topnewsItem.getTopic());
                mViewHolder.sourceView.setText(topnewsItem.getSource());
                int status = getItemStyle(topnewsItem);
                if (status == -1) {
                    String timeStr = fragment != null && fragment instanceof SubscribeNewsFragment
                            ? AppContextHolder.formatDate(NumberUtils.parseNumber(topnewsItem.getTs()))
                            : AppContextHolder.formatDate(topnewsItem.getDate());
                    mViewHolder.timeView.setTextSize(dateTextSize);
                    mViewHolder.timeView.setText(timeStr);
                    mViewHolder.timeView.setBackgroundColor(Color.TRANSPARENT);
                    if (fragment == null || (fragment != null && fragment.isAdded())) {
                        if (BaseApplication.isNightMode) {
                            mViewHolder.timeView.setTextColor(activity.getResources().getColor(R.color.night_source));
                        } else {
                            mViewHolder.timeView.setTextColor(activity.getResources().getColor(R.color.day_source));
                        }
                    }
                } else {
                    mViewHolder.timeView.setTextSize(8.0F);
                    AppContextHolder.applyItemStyle(mViewHolder.timeView, status);
                }

                // Images are loaded only when at least three mini images exist.
                if (topnewsItem.getMiniimg().size() >= 3) {
                    if (fragment != null) {
                        ImageLoader.loadForFragment(fragment, topnewsItem
                                .getMiniimg().get(0).getSrc(), mViewHolder.imageView1);
                        ImageLoader.loadForFragment(fragment, topnewsItem
                                .getMiniimg().get(1).getSrc(), mViewHolder.imageView2);
                        ImageLoader.loadForFragment(fragment, topnewsItem
                                .getMiniimg().get(2).getSrc(), mViewHolder.imageView3);
                    } else {
                        ImageLoader.loadImage(activity, topnewsItem
                                .getMiniimg().get(0).getSrc(), mViewHolder.imageView1);
                        ImageLoader.loadImage(activity, topnewsItem
                                .getMiniimg().get(1).getSrc(), mViewHolder.imageView2);
                        ImageLoader.loadImage(activity, topnewsItem
                                .getMiniimg().get(2).getSrc(), mViewHolder.imageView3);
                    }
                }
                v.setVisibility(View.VISIBLE);
            }
            return v;
        }

        private View getRefreshView(TopNewsInfo info) {
            // The divider is built new every time and is clickable to refresh. Its text comes from
            // the channel's refresh time, stored under refreshTimeKey plus the channel type.
            TextView divider = new TextView(activity);
            long lastRefreshTime = PreferenceUtils.getLong(
                    activity.getApplicationContext(), AppConstants.refreshTimeKey
                            + fragment.type, 0L);
            divider.setPadding(0, 10, 0, 10);
            String datas = "<font color=#2A90D7>"
                    + AppContextHolder.formatLastRefresh(lastRefreshTime) + "</font>";
            if (BaseApplication.isNightMode) {
                divider.setBackgroundResource(R.color.beauty_item_bg_night);
            } else {
                divider.setBackgroundResource(R.color.divider_click_refresh_bg);
            }
            divider.setText(Html.fromHtml(datas));
            divider.setGravity(Gravity.CENTER);
            divider.setOnClickListener(new RefreshDividerClickListener(this));
            return divider;
        }

        /**
         * The player is sized to the screen width at 16:9, so 1080 px gives 607 px high. Listeners
         * are rebound on each bind so they hold this row's item, position and holder.
         */
        private View getVideoItemView(View convertView, TopNewsInfo topnewsItem, int pos) {
            View v = convertView;
            ViewHolder mViewHolder;
            if (v == null) {
                v = inflater.inflate(R.layout.item_news_vedio, null, false);
                mViewHolder = new ViewHolder();
                mViewHolder.title = (TextView) v
                        .findViewById(R.id.txt_toptitle);
                mViewHolder.videoPlayer = (JCVideoPlayerStandard) v
                        .findViewById(R.id.videoplayer);
                mViewHolder.source = (TextView) v.findViewById(R.id.tv_source);
                mViewHolder.videoTime = (TextView) v.findViewById(R.id.tv_vedio_time);
                mViewHolder.commentCount = (TextView) v.findViewById(R.id.tv_comment_number);
                mViewHolder.saveIcon = (ImageView) v.findViewById(R.id.iv_video_save);
                mViewHolder.shareIcon = (ImageView) v.findViewById(R.id.iv_video_share);
                v.setTag(mViewHolder);
                ViewGroup.LayoutParams lp = mViewHolder.videoPlayer
                        .getLayoutParams();
                lp.width = BaseApplication.screenWidth;
                lp.height = BaseApplication.screenWidth * 9 / 16;
                mViewHolder.videoPlayer.setLayoutParams(lp);
            } else {
                mViewHolder = (ViewHolder) v.getTag();
            }

            mViewHolder.title.setTextSize(textSize);
            if (topnewsItem != null) {
                mViewHolder.title.setText(topnewsItem.getTopic());
            }
            mViewHolder.videoPlayer.titleTextView.setVisibility(View.GONE);
            // The save icon mirrors the item's favorite flag.
            if (topnewsItem.isFav()) {
                mViewHolder.saveIcon.setImageResource(com.mobilewindowlib.R.drawable.video_saved_night);
            } else {
                mViewHolder.saveIcon.setImageResource(com.mobilewindowlib.R.drawable.video_save_day);
            }
            mViewHolder.source.setText(topnewsItem.getSource());
            // The video length is parsed to a number and shown as a duration.
            mViewHolder.videoTime.setText(StringUtils.formatDuration(NumberUtils.parseNumber(topnewsItem.getVideoalltime())));
            mViewHolder.commentCount.setText(topnewsItem.getComment_count() + "");
            if (fragment == null || (fragment != null && fragment.isAdded())) {
                if (BaseApplication.isThemeMode) {
                    v.setBackgroundResource(R.color.transparent);
                    mViewHolder.title.setTextColor(Color.WHITE);
                    ViewHelper.setAlpha(mViewHolder.videoPlayer, 1.0F);
                    mViewHolder.source.setTextColor(activity.getResources().getColor(R.color.day_source));
                    mViewHolder.commentCount.setTextColor(activity.getResources().getColor(R.color.day_source));
                    mViewHolder.videoTime.setTextColor(activity.getResources().getColor(com.mobilewindowlib.R.color.white));
                } else if (BaseApplication.isNightMode) {
                    v.setBackgroundResource(R.drawable.night_listview_item_backgroud);
                    mViewHolder.title.setTextColor(activity.getResources().getColor(R.color.night_tv_topic));
                    ViewHelper.setAlpha(mViewHolder.videoPlayer, 0.8F);
                    mViewHolder.source.setTextColor(activity.getResources().getColor(R.color.night_source));
                    mViewHolder.commentCount.setTextColor(activity.getResources().getColor(R.color.night_source));
                    mViewHolder.videoTime.setTextColor(activity.getResources().getColor(R.color.white_night));
                } else {
                    v.setBackgroundResource(R.drawable.listview_item_backgroud);
                    mViewHolder.title.setTextColor(Color.WHITE);
                    ViewHelper.setAlpha(mViewHolder.videoPlayer, 1.0F);
                    mViewHolder.source.setTextColor(activity.getResources().getColor(R.color.day_source));
                    mViewHolder.commentCount.setTextColor(activity.getResources().getColor(R.color.day_source));
                    mViewHolder.videoTime.setTextColor(activity.getResources().getColor(com.mobilewindowlib.R.color.white));
                }
            }

            String newsHistoryIds = CacheUtils.getString(
                    AppContextHolder.getContext(),
                    "news_ids_cache", "");
            String url = topnewsItem.getUrl();
            if (fragment == null || (fragment != null && fragment.isAdded())) {
                if (url != null && newsHistoryIds != null
                        && newsHistoryIds.contains(url)) {
                    if (BaseApplication.isThemeMode) {
                        mViewHolder.title.setTextColor(-1140850689);
                    } else if (BaseApplication.isNightMode) {
                        mViewHolder.title.setTextColor(activity.getResources().getColor(
                                R.color.item_selected_night));
                    } else {
                        mViewHolder.title.setTextColor(activity.getResources().getColor(
                                R.color.item_selected));
                    }
                } else {
                    if (BaseApplication.isThemeMode) {
                        mViewHolder.title.setTextColor(Color.WHITE);
                    } else if (BaseApplication.isNightMode) {
                        mViewHolder.title.setTextColor(activity.getResources().getColor(
                                R.color.night_tv_topic));
                    } else {
                        mViewHolder.title
                                .setTextColor(activity.getResources().getColor(
                                        R.color.ss_comment_triple_section_bg_night));
                    }
                }
            }
            mViewHolder.title.setTextSize(textSize);
            TextView videoTime = mViewHolder.videoTime;
            videoTime.setVisibility(View.VISIBLE);
            String imageUrl = null;
            if (topnewsItem != null && topnewsItem.getLbimg().size() != 0) {
                imageUrl = topnewsItem.getLbimg().get(0).getSrc();
            }
            if (!TextUtils.isEmpty(imageUrl)) {
                if (fragment != null) {
                    ImageLoader.loadForFragment(fragment, imageUrl, mViewHolder.videoPlayer.thumbImageView);
                } else {
                    ImageLoader.loadImage(activity, imageUrl, mViewHolder.videoPlayer.thumbImageView);
                }
            }
            mViewHolder.videoPlayer.setUp(topnewsItem.getVideo_link(), topnewsItem.getTopic());
            mViewHolder.videoPlayer.setNewsInfo(topnewsItem, fragment.type, String.valueOf(pos), "newslist");
            // currentVideoProgress is reset on every bind.
            currentVideoProgress = "";
            mViewHolder.videoPlayer.setOnVideoStateListener(new VideoPlayStateListener(this, videoTime, pos, mViewHolder, topnewsItem));
            mViewHolder.saveIcon.setOnClickListener(new FavoriteClickListener(this, topnewsItem, mViewHolder));
            mViewHolder.commentCount.setOnClickListener(new TopNewsActionClickListener(this, pos, topnewsItem));
            mViewHolder.title.setOnClickListener(new TopNewsClickListener(this, pos, topnewsItem));
            mViewHolder.shareIcon.setOnClickListener(new NewsOptionClickListener(this, topnewsItem));
            return v;
        }

        String getCurrentTime(JCVideoPlayerStandard player) {
            return String.valueOf(player.getCurrentProgress());
        }

        String getPlayTime(JCVideoPlayerStandard player) {
            return String.valueOf(player.getPlayProgress());
        }

        /**
         * Checks the store by topic and URL, then adds or deletes the favorite and reports an
         * event code. A failed add leaves the item unfavorited and shows a failure toast. The icon
         * shows the final flag.
         */
        void toggleFavorite(TopNewsInfo topNewsInfo, ImageView saveBtn) {
            FavoriteDao dao = new FavoriteDao(activity);
            dao.setNewsInfo(topNewsInfo);
            dao.setNeedUpdate(false);
            boolean hasFavo = dao.isFavorite(topNewsInfo.getTopic(), topNewsInfo.getUrl());

            if (!hasFavo) {
                EventReporter.report("3", null);
                if (dao.addFavorite(topNewsInfo.getTopic())) {
                    topNewsInfo.setFav(true);
                    ToastUtils.show(activity, R.string.favor_success);
                } else {
                    topNewsInfo.setFav(false);
                    ToastUtils.show(activity, R.string.favor_failed);
                }
            } else {
                EventReporter.report("4", null);
                dao.deleteFavorite(topNewsInfo.getTopic(), topNewsInfo.getUrl());
                topNewsInfo.setFav(false);
                ToastUtils.show(activity, R.string.cancel_success);
            }

            if (topNewsInfo.isFav()) {
                saveBtn.setImageResource(com.mobilewindowlib.R.drawable.video_saved_night);
            } else {
                saveBtn.setImageResource(com.mobilewindowlib.R.drawable.video_save_day);
            }
        }

        @SuppressLint("ResourceAsColor")
        public void refreshFooter() {
            // Reads night mode from the mode preference, not from BaseApplication. Footer views
            // exist only after getLoadMoreView has run; before that, only the error message path
            // can act.
            if (fragment != null) {
                String mode = PreferenceUtils.getString(
                        AppContextHolder.getContext(), "mode", null);
                if (loadMoreLayout != null) {
                    if ("night".equals(mode)) {
                        AppContextHolder.setBackgroundColorRes(loadMoreLayout,
                                R.color.night_refresh_header_background);
                    } else {
                        AppContextHolder.setBackgroundColorRes(loadMoreLayout,
                                R.color.day_refresh_header_background);
                    }
                }
                try {
                    if (loadMoreContainer != null
                            && loadState == REFRESH_STATE_NONE) {
                        loadMoreContainer.setVisibility(View.VISIBLE);
                        loadMoreErrorText.setVisibility(View.GONE);
                    }
                    if (loadMoreContainer != null
                            && loadState == REFRESH_STATE_NO_MORE) {
                        loadMoreContainer.setVisibility(View.GONE);
                        loadMoreErrorText.setVisibility(View.GONE);
                        // The no-more toast appears only when BaseApplication.currentType is
                        // no_more.
                        if ("no_more".equals(BaseApplication.currentType)
                                && (fragment == null || (fragment != null && fragment.isAdded()))) {
                            AppContextHolder.showToast(activity,
                                    activity.getString(R.string.no_more_data));
                        }
                    }
                    if (loadState == REFRESH_STATE_ERROR) {
                        if (loadMoreContainer != null) {
                            loadMoreContainer.setVisibility(View.GONE);
                            loadMoreErrorText.setVisibility(View.VISIBLE);
                        }
                        if (fragment != null) {
                            // Sends the network-error text as message 0 and message 1 after 1700
                            // ms, the same pair onDataLoadedResult sends.
                            fragment.notifyHandler.removeMessages(1);
                            Message message = fragment.notifyHandler.obtainMessage();
                            message.what = 0;
                            message.obj = AppContextHolder.getContext().getString(R.string.net_error);
                            fragment.notifyHandler.sendMessage(message);
                            fragment.notifyHandler.sendEmptyMessageDelayed(1, 1700);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        class ListItemHolder {
            public View itemView;
            public TextView topicView;
            public TextView sourceView;
            public TextView timeView;
            public ImageView imageView;
        }

        /**
         * Shared by big-picture and video rows; each layout fills only its own fields.
         */
        class ViewHolder {
            public TextView title;
            public ImageView image;
            public TextView source;
            public TextView time;
            public TextView videoTime;
            public JCVideoPlayerStandard videoPlayer;
            public ImageView shareIcon;
            public ImageView saveIcon;
            public TextView commentCount;
        }

        class TopNews3ItemHolder {
            public View itemLayout;
            public TextView topicView;
            public TextView sourceView;
            public TextView timeView;
            public ImageView imageView1;
            public ImageView imageView2;
            public ImageView imageView3;
        }
    }

    /**
     * Pages are the views in the list it is given. The fragment passes pageViews itself, so views
     * appended there show up after notifyDataSetChanged.
     */
    public class MyPagerAdapter extends PagerAdapter {
        private ArrayList<View> views = new ArrayList<>();

        public MyPagerAdapter(ArrayList<View> views) {
            this.views = views;
        }

        public void setViews(ArrayList<View> views) {
            this.views = views;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A view that still has a parent is removed from this container before it is added, so
            // a page that is instantiated again is not added twice.
            if (views.get(position).getParent() != null) {
                container.removeView(views.get(position));
            }
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // The default position keeps existing pages in place when the data set changes, so
            // only new pages are added.
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
    }
}
