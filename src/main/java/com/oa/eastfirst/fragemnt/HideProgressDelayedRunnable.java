/*
 * Hides the main activity's progress indicator, reached through the website-list listener's
 * fragment; WebsiteListListener posts it 2000 ms after the list loads.
 */
package com.oa.eastfirst.fragemnt;

/**
 * 延迟隐藏进度Runnable
 * 网站列表加载成功后延迟2秒隐藏进度条
 */
class HideProgressDelayedRunnable implements Runnable {

    final WebsiteListListener listener;

    HideProgressDelayedRunnable(WebsiteListListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.mainActivity.hideProgress();
    }
}
