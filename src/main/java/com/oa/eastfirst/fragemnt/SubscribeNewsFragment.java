/*
 * Shows a user-added channel's news, kept in two copies: code that may run off the UI thread fills
 * builtList from newsList under lock, and UI-thread code copies it into displayList, the list the
 * adapter shows. onLoad does the first load and falls back to the cache when the network gives no
 * answer. Pull refresh, next-page loads and theme switches run through the task executor and
 * helper runnables. The loading flag, guarded by the fragment's monitor, refuses a next-page load
 * while another is running.
 */
package com.oa.eastfirst.fragemnt;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.liantong.browser.R;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.base.BaseFragment;
import com.oa.eastfirst.data.NewsCacheManager;
import com.oa.eastfirst.data.NewsDataLoader;
import com.oa.eastfirst.domain.TopNewsInfo;
import com.oa.eastfirst.misc.AppContextHolder;
import com.oa.eastfirst.misc.PreferenceUtils;
import com.oa.eastfirst.task.TaskExecutor;
import com.oa.eastfirst.ui.widget.LoadingPage;
import com.oa.eastfirst.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * A channel the user added (isdiy). Its list is loaded through newsLoader from the channel's
 * address; loads run off the UI thread through loadingUtil (what 7: arg1 0 loads the list again,
 * a page number loads the page after it) and the list shown (displayList) is rebuilt from newsList
 * under lock. The view shows on handler's what 0; what 1 asks for the next page.
 */
public class SubscribeNewsFragment extends BaseFragment {
    /**
     * Owned by the adapter and changed only in applyDisplayList.
     */
    final List<TopNewsInfo> displayList = new ArrayList<TopNewsInfo>();
    /**
     * Staging copy that buildDisplayList fills; it reaches the screen only through
     * applyDisplayList.
     */
    private final List<TopNewsInfo> builtList = new ArrayList<TopNewsInfo>();
    List<TopNewsInfo> newsList;
    /**
     * Guards both builtList and displayList during the copy between them.
     */
    final Object lock = new Object();
    Activity context;
    NewsFragment.NewsListAdapter newsAdapter;
    ListView listView;
    PullToRefreshView refreshLayout;
    NewsDataLoader newsLoader;
    NewsDataLoader.NewsResult newsResult;
    private NewsCacheManager cacheManager;
    String channelId;
    String channelType;
    /**
     * Number of the last page loaded; it is reset to 1 by each full load and each saved refresh.
     */
    int pageIndex;
    boolean firstShow = true;
    boolean hasShown;
    private boolean loading;
    final Handler handler = new SubscribeMessageHandler(this);
    final LoadingUtil loadingUtil = new LoadingUtil();

    /** Runs the list's loads off the UI thread. */
    final class LoadingUtil implements Handler.Callback {
        /**
         * The handler is bound to the main looper, so handleMessage runs on the UI thread and only
         * hands the work to the executor.
         */
        private final Handler loadHandler = new Handler(Looper.getMainLooper(), this);

        Handler getHandler() {
            return loadHandler;
        }

        @Override
        public boolean handleMessage(Message msg) {
            // what 3 hands over the new adapter, which the fragment holds already.
            if (msg.what == 7) {
                // Any arg1 of zero or below picks the reload, and any positive arg1 picks the
                // next-page load.
                TaskExecutor.getInstance().execute(msg.arg1 > 0 ? new LoadNewsListRunnable(SubscribeNewsFragment.this)
                        : new ReloadNewsRunnable(SubscribeNewsFragment.this));
            }
            // Returning true for every what, 7 or not, keeps the Handler's own handleMessage from
            // running.
            return true;
        }
    }

    @Override
    public void initArguments() {
        Bundle bundle = getArguments();
        // channelType is also stored in the base class's type; without arguments, channel type, id
        // and page name are all empty strings.
        type = channelType = bundle != null ? bundle.getString("titletype") : "";
        channelId = bundle != null ? bundle.getString("titleURL") : "";
        mPageName = bundle != null ? bundle.getString("titleName") : "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The arguments are read first because the loader and the cache below are keyed by
        // channelType.
        initArguments();
        context = getActivity();
        newsLoader = new NewsDataLoader(null, channelType, BaseApplication.ime);
        cacheManager = new NewsCacheManager(AppContextHolder.getContext(), channelType);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initDBData() {
        handler.sendEmptyMessage(0);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // hasShown is set elsewhere; until then, becoming visible does not ask for the view.
        if (isVisibleToUser && hasShown) {
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int top = getResources().getDimensionPixelSize(R.dimen.title_height);
        // The same title height is used for both the top and the bottom padding.
        view.setPadding(0, top, 0, top);
        loadingPage.setIsHomePage(false);
    }

    @Override
    public LoadingPage.LoadResult onLoad(String type) {
        setLoading(true);
        newsResult = newsLoader.loadNews("refresh", channelId, channelType, "", "", "");
        // A null result from the network falls back to the cached list, which is neither saved
        // again nor cleared.
        newsList = newsResult != null ? newsResult.getNewsList() : cacheManager.queryAll();
        pageIndex = 1;
        if (newsResult != null) {
            // saveNews also skips an empty list, so a fresh but empty answer keeps the old cache.
            saveNews();
        }
        // Only builtList is filled here, because displayList belongs to the adapter on the UI
        // thread.
        buildDisplayList();
        setLoading(false);
        // check decides the page state from newsList, which may be null or empty.
        return check(newsList);
    }

    @Override
    public View onSuccessedView() {
        // With attachToRoot true, inflate returns loadingPage, so the refresh layout is looked up
        // inside it.
        refreshLayout = (PullToRefreshView) LayoutInflater.from(context)
                .inflate(R.layout.refresh_listview_layout, loadingPage, true).findViewById(R.id.refresh_layout);
        listView = (ListView) refreshLayout.findViewById(R.id.list);
        refreshLayout.setOnRefreshListener(new SubscribeRefreshListener(this));
        listView.setOnItemClickListener(new SubscribeItemClickListener(this));
        return refreshLayout;
    }

    @Override
    public void refreshListView() {
        if (newsAdapter == null) {
            // On the first show, the list is applied before SetupAdapterRunnable runs, called
            // directly on this thread, so the new adapter starts with data.
            applyDisplayList();
            new SetupAdapterRunnable(this).run();
        } else {
            // Once an adapter exists, the new data is shown through the same path a refresh ends
            // with.
            onRefreshComplete();
        }
    }

    @Override
    public ListView getLV() {
        return listView;
    }

    @Override
    public PullToRefreshView getLVLayout() {
        return refreshLayout;
    }

    @Override
    public void onRefresh() {
        TaskExecutor.getInstance().execute(new RefreshNewsRunnable(this));
        // The header is closed after 15 seconds even while the load still runs.
        handler.postDelayed(new SafeStopRefreshRunnable(this), 15000);
    }

    @Override
    public void loadMore() {
        // An empty displayList is refused because loadMoreNews reads its last item, and get(-1)
        // would throw.
        if (!isLoading() && displayList.size() > 0) {
            // The flag is set before the message is sent, so a second call in between is refused.
            setLoading(true);
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Synchronized on the fragment because worker threads read and write the flag.
     */
    public synchronized boolean isLoading() {
        return loading;
    }

    public synchronized void setLoading(boolean loading) {
        this.loading = loading;
    }

    /** Keeps the list just loaded as the channel's cached list, valid for 20 minutes. */
    final void saveNews() {
        if (newsList != null && newsList.size() > 0) {
            // The old rows are dropped before the new list is saved at position 0, so the cache
            // holds just this list.
            cacheManager.clear();
            cacheManager.save(newsList, 0);
            // The expiry is now plus 20 × 60 × 1000 = 1,200,000 ms.
            PreferenceUtils.putLong(AppContextHolder.getContext(), channelType + "validTime",
                    System.currentTimeMillis() + 20 * 60 * 1000L);
            pageIndex = 1;
        }
    }

    final void buildDisplayList() {
        synchronized (lock) {
            builtList.clear();
            if (newsList != null) {
                // A null newsList leaves builtList empty.
                builtList.addAll(newsList);
            }
        }
    }

    /** Shows the list buildDisplayList made; on the UI thread, since the adapter holds displayList. */
    final void applyDisplayList() {
        synchronized (lock) {
            displayList.clear();
            displayList.addAll(builtList);
        }
    }

    /** The page after the ones loaded, or null when it could not be loaded. */
    final List<TopNewsInfo> loadMoreNews() {
        // The last shown item's rowkey anchors the next page; loadMore makes sure the list is not
        // empty.
        String rowkey = displayList.get(displayList.size() - 1).getRowkey();
        NewsDataLoader.NewsResult result = newsLoader.loadNews("next", channelId, channelType, rowkey,
                String.valueOf(pageIndex + 1), "");
        // The flag is cleared as soon as the request returns, before its result is checked.
        setLoading(false);
        if (result == null) {
            return null;
        }
        // Only a non-empty page moves pageIndex on and is appended to the cache after the anchor
        // row.
        if (result.getNewsList().size() > 0) {
            pageIndex++;
            cacheManager.append(result.getNewsList(), rowkey);
        }
        // An empty list is returned as it is, which a caller can tell apart from the null of a
        // failed load.
        return result.getNewsList();
    }

    final void onRefreshComplete() {
        setLoading(false);
        applyDisplayList();
        // loadState is a static field shared with NewsFragment, so this also resets its footer
        // state.
        NewsFragment.loadState = NewsFragment.REFRESH_STATE_NONE;
        if (newsAdapter != null) {
            newsAdapter.notifyDataSetChanged();
        }
        if (refreshLayout != null) {
            // Stopping the header is posted to the layout, so it runs on the UI thread after the
            // current pass.
            refreshLayout.post(new StopRefreshRunnable(this));
        }
    }

    final void setupListView() {
        // Theme mode is checked before night mode and takes precedence over it.
        if (BaseApplication.isThemeMode) {
            listView.setDivider(getResources().getDrawable(R.drawable.line_backgroud_theme));
        } else if (BaseApplication.isNightMode) {
            listView.setDivider(getResources().getDrawable(R.drawable.night_line_backgroud));
        } else {
            listView.setDivider(getResources().getDrawable(R.drawable.line_backgroud));
        }
        // setDividerHeight takes pixels, so the line is 1 px tall.
        listView.setDividerHeight(1);
    }

    /** Restyles the page after a theme, day or night switch. */
    public void updateMode() {
        // Each part is null-checked, since a mode switch can come before the view or the adapter
        // exists.
        if (loadingPage != null) {
            loadingPage.setMode();
        }
        if (refreshLayout != null) {
            refreshLayout.refreshTheme();
            setupListView();
        }
        if (newsAdapter != null) {
            // The adapter is refreshed through SyncRefreshRunnable on the executor.
            TaskExecutor.getInstance().execute(new SyncRefreshRunnable(this));
        }
    }
}
