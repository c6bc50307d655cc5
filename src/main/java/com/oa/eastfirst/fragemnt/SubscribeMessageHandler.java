/*
 * Handles the subscribed channel's messages on the UI thread. It drops every message once the
 * fragment's view is gone. The first what 0 shows the page; later ones ask loadingUtil's handler
 * for a load (what 7) when a refresh is due or the list is empty and the network is up. A what 1
 * asks for the load at the current pageIndex.
 */
package com.oa.eastfirst.fragemnt;

import android.os.Handler;
import android.os.Message;

import com.oa.eastfirst.misc.NetworkUtils;

/**
 * 消息处理程序
 */
class SubscribeMessageHandler extends Handler {
    final SubscribeNewsFragment fragment;

    SubscribeMessageHandler(SubscribeNewsFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void handleMessage(Message msg) {
        // Skipping after view destruction keeps delayed messages from touching views that are
        // gone.
        if (fragment.isViewDestroyed()) {
            return;
        }
        if (msg.what == 0) {
            // firstShow is cleared after baseShow, so only the first what 0 takes this branch.
            if (fragment.firstShow) {
                fragment.hasShown = true;
                fragment.baseShow(null);
                fragment.firstShow = false;
            } else if ((fragment.needRefresh() || fragment.newsList == null || fragment.newsList.size() <= 0)
                    && NetworkUtils.isConnected(fragment.getActivity())) {
                Message m = new Message();
                m.what = 7;
                m.obj = fragment.channelType;
                fragment.loadingUtil.getHandler().sendMessage(m);
            }
        } else if (msg.what == 1) {
            Message m = new Message();
            m.what = 7;
            // Only this request carries the page index in arg1; the what 0 request leaves arg1 at
            // 0.
            m.arg1 = fragment.pageIndex;
            m.obj = fragment.channelType;
            fragment.loadingUtil.getHandler().sendMessage(m);
        }
        super.handleMessage(msg);
    }
}
