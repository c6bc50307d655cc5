/*
 * Forwards a tap on a comment row to the comment presenter: the clicked object is cast to
 * CommentInfo and handed to the presenter of the NewsCommentManager that created this listener,
 * which must already be set by setNews.
 */
package com.oa.eastfirst.newsmanager;

import android.view.View;

import com.oa.eastfirst.domain.CommentInfo;
import com.oa.eastfirst.listener.HotWordsListener;

class CommentClickListener implements HotWordsListener {
    final NewsCommentManager manager;

    CommentClickListener(NewsCommentManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View view, Object o) {
        CommentInfo info = (CommentInfo) o;
        manager.presenter.handleCommentClick(info);
    }
}
