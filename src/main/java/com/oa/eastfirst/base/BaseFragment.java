package com.oa.eastfirst.base;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.oa.eastfirst.domain.TopNewsInfo;
import com.oa.eastfirst.misc.AppContextHolder;
import com.oa.eastfirst.misc.PreferenceUtils;
import com.oa.eastfirst.newsmanager.NativeAdManager;
import com.oa.eastfirst.pager.NewsPager;
import com.oa.eastfirst.task.TaskExecutor;
import com.oa.eastfirst.ui.widget.LoadingPage;
import com.oa.eastfirst.view.PullToRefreshView;

import java.util.List;

/**
 * A channel page of the news pager. Its view is a LoadingPage; once the view exists initDBData
 * runs. baseShow runs onLoad off the UI thread, then on the UI thread adds the content
 * (onSuccessedView) the first time, gives the list its adapter, shows the result and has the list
 * refreshed (refreshListView). notifyHandler shows a short tip over the page: what 0 shows the
 * text in obj, what 1 hides it.
 */
public abstract class BaseFragment extends Fragment {
    // Row types of NewsFragment.NewsListAdapter; a list without a fragment uses the first five.
    public static final int ITEMTYPE_ICON_1 = 0;
    public static final int ITEMTYPE_ICON_3 = 1;
    public static final int ITEMTYPE_TOPNEWS = 2;
    public static final int ITEMTYPE_VEDIONEWS = 3;
    public static final int ITEMTYPE_REFRESH = 4;
    public static final int LAST_ONE = 5;

    public String type;
    protected String mPageName;
    protected LoadingPage loadingPage;
    private TextView tipView;
    private View successView;
    private boolean loadRunning;
    private boolean contentShown;
    public Handler notifyHandler = new Handler(Looper.getMainLooper(), this::showTip);

    public abstract ListView getLV();

    public abstract PullToRefreshView getLVLayout();

    public abstract View onSuccessedView();

    public abstract LoadingPage.LoadResult onLoad(String type);

    public void initArguments() {
    }

    public void initDBData() {
    }

    public void stopVideo() {
    }

    public boolean isHome() {
        return false;
    }

    public void onRefresh() {
    }

    public void setPager(NewsPager pager) {
    }

    public void refreshListView() {
    }

    public void loadMore() {
    }

    /** The list's adapter, given to getLV() once the content is shown. */
    public BaseAdapter getAdapter() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (loadingPage == null) {
            loadingPage = new LoadingPage(getActivity());
            loadingPage.retryView.setOnClickListener(v -> baseShow(null));
            tipView = new TextView(getActivity());
            tipView.setGravity(Gravity.CENTER);
            tipView.setPadding(0, 16, 0, 16);
            tipView.setTextColor(Color.WHITE);
            tipView.setBackgroundColor(0xCC2A90D7);
            tipView.setVisibility(View.GONE);
            loadingPage.addView(tipView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
            initDBData();
        } else if (loadingPage.getParent() != null) {
            ((ViewGroup) loadingPage.getParent()).removeView(loadingPage);
        }
        return loadingPage;
    }

    /**
     * Loads the page unless a load runs; once something was shown, only when it is older than
     * its valid time.
     */
    public void baseShow(Object o) {
        if (loadingPage == null || loadRunning || contentShown && !needRefresh()) {
            return;
        }
        loadRunning = true;
        if (!contentShown) {
            showErrorView(false);
            showLoadingProgress();
        }
        TaskExecutor.getInstance().execute(() -> {
            LoadingPage.LoadResult result = onLoad(type);
            AppContextHolder.runOnUiThread(() -> showResult(result));
        });
    }

    private void showResult(LoadingPage.LoadResult result) {
        loadRunning = false;
        if (!isAdded()) {
            return;
        }
        if (successView == null) {
            successView = onSuccessedView();
            if (successView != null && successView != loadingPage && successView.getParent() == null) {
                loadingPage.addView(successView);
            }
        }
        if (getLV() != null && getLV().getAdapter() == null && getAdapter() != null) {
            getLV().setAdapter(getAdapter());
        }
        // A failed reload keeps what is shown; only a page with nothing shown yet offers a retry.
        contentShown |= result == LoadingPage.LoadResult.STATE_SUCCESS;
        hideLoadingProgress();
        showErrorView(!contentShown);
        showSuccessedView(contentShown);
        refreshListView();
    }

    public LoadingPage.LoadResult check(List<TopNewsInfo> list) {
        return list == null || list.isEmpty() ? LoadingPage.LoadResult.STATE_REFRESH
                : LoadingPage.LoadResult.STATE_SUCCESS;
    }

    /** True when the channel's data is past the valid time its last load saved. */
    public boolean needRefresh() {
        return System.currentTimeMillis() > PreferenceUtils.getLong(AppContextHolder.getContext(),
                type + "validTime", 0L);
    }

    public boolean isViewDestroyed() {
        return getView() == null;
    }

    public LoadingPage getLoadingPage() {
        return loadingPage;
    }

    /** The home page's content is the loading page itself and always stays. */
    public void showSuccessedView(boolean show) {
        if (successView != null && successView != loadingPage) {
            successView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void showErrorView(boolean show) {
        if (loadingPage != null) {
            loadingPage.retryView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public boolean isShowErrorView() {
        return loadingPage != null && loadingPage.retryView.getVisibility() == View.VISIBLE;
    }

    public void showLoadingProgress() {
        if (loadingPage != null) {
            loadingPage.loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoadingProgress() {
        if (loadingPage != null) {
            loadingPage.loadingView.setVisibility(View.GONE);
        }
    }

    /** The state before a refresh of an empty list: the progress, no error. */
    public void setRefreshStateView() {
        showErrorView(false);
        showLoadingProgress();
    }

    /** Puts one of the feed ads that have loaded into list at index. */
    public void addBaiduAbTolist(List<TopNewsInfo> list, int index) {
        if (getActivity() == null || list == null || index > list.size()) {
            return;
        }
        TopNewsInfo ad = NativeAdManager.getInstance(getActivity()).randomAd();
        if (ad != null) {
            list.add(index, ad);
        }
    }

    private boolean showTip(Message msg) {
        if (tipView != null) {
            if (msg.what == 0) {
                tipView.setText(String.valueOf(msg.obj));
                tipView.setVisibility(View.VISIBLE);
                tipView.bringToFront();
            } else if (msg.what == 1) {
                tipView.setVisibility(View.GONE);
            }
        }
        return true;
    }
}
