package com.oa.eastfirst.fragemnt;

/**
 * 更新视图状态Runnable
 * 用于更新视图显示状态
 */
class UpdateViewStateRunnable implements Runnable {
    final NewsFragment fragment;

    UpdateViewStateRunnable(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        // 判断是否显示加载进度条
        if (fragment.userVisible && fragment.isAdded() && !fragment.isShowErrorView() && (fragment.newsAdapter == null || fragment.newsAdapter.getData() == null || fragment.newsAdapter.getData().size() == 0)) {
            // The progress shows only while visible, attached, without the error view and with no
            // adapter data; otherwise it is hidden.
            fragment.showLoadingProgress();
        } else {
            fragment.hideLoadingProgress();
        }

        if (fragment.userVisible) {
            if (fragment.isHome()) {
                if (fragment.adPagerManager != null) {
                    // The ad pager runs only while the list is at its top (its headers, if any,
                    // on screen), and pauses once the list scrolls past them.
                    if (fragment.newsListView.getFirstVisiblePosition() <= fragment.newsListView.getHeaderViewsCount()) {
                        fragment.adPagerManager.setPaused(false);
                    } else {
                        fragment.adPagerManager.setPaused(true);
                    }
                }
            } else if (fragment.mainActivity != null && fragment.mainActivity.getHomeFragment() != null) {
                // Non-home pages always keep the home fragment's ad pager paused.
                fragment.mainActivity.getHomeFragment().setAdPagerPaused(true);
            }
        }
    }
}
