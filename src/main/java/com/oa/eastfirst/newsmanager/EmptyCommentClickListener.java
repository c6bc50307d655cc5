/*
 * Opens the comment screen when the empty-comments placeholder is tapped. The manager's context
 * must be a NewsDetailActivity, because it is cast to one.
 */
package com.oa.eastfirst.newsmanager;

import android.view.View;

import com.oa.eastfirst.NewsDetailActivity;

class EmptyCommentClickListener implements View.OnClickListener {
    final NewsCommentManager manager;

    EmptyCommentClickListener(NewsCommentManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View view) {
        ((NewsDetailActivity) manager.context).goComment();
    }
}
