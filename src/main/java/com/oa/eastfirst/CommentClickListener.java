/*
 * Click listener that passes each tap straight to the news detail screen's goComment, adding no
 * logic of its own.
 */
package com.oa.eastfirst;

import android.view.View;

/**
 * NewsDetailActivity内部的评论点击监听器
 */
class CommentClickListener implements
        View.OnClickListener {

    final NewsDetailActivity owner;

    CommentClickListener(NewsDetailActivity newsdetailactivity) {
        owner = newsdetailactivity;
    }

    @Override
    public void onClick(View view) {
        owner.goComment();
    }
}
