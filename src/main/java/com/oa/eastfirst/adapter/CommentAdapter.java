/*
 * Works on the caller's own list in place, so the caller sees every change; each change ends in
 * notifyDataSetChanged so the list redraws. Rows are recycled, and a tap reaches whichever
 * listener was set last, even one set after the row was drawn.
 */
package com.oa.eastfirst.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.liantong.browser.R;
import com.oa.eastfirst.domain.CommentInfo;
import com.oa.eastfirst.domain.ReviewInfo;
import com.oa.eastfirst.domain.TopNewsInfo;
import com.oa.eastfirst.listener.HotWordsListener;

import java.util.List;

/**
 * The comments under an article, one row each (writer, text, time): pages are added at the end, a
 * comment just posted at the top. A tap on a row goes to the click listener with its comment.
 */
public class CommentAdapter extends BaseAdapter {
    private final Context context;
    private final List<CommentInfo> comments;
    private final int layoutId;
    private HotWordsListener clickListener;

    public CommentAdapter(Context context, List<CommentInfo> comments, int layoutId) {
        this.context = context;
        this.comments = comments;
        this.layoutId = layoutId;
    }

    public void setCommentClickListener(HotWordsListener listener) {
        clickListener = listener;
    }

    public void clear() {
        comments.clear();
        notifyDataSetChanged();
    }

    public void addReviewInfo(ReviewInfo reviewInfo) {
        // A null answer, or one with no comment list, adds nothing and skips the redraw.
        if (reviewInfo != null && reviewInfo.getCommentList() != null) {
            comments.addAll(reviewInfo.getCommentList());
            notifyDataSetChanged();
        }
    }

    public void addComment(CommentInfo comment, TopNewsInfo news) {
        comments.add(0, comment);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when a comment is inserted at the top.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; all three texts are set again below, so nothing of
        // its old comment stays shown.
        View view = convertView != null ? convertView : View.inflate(context, layoutId, null);
        final CommentInfo comment = comments.get(position);
        ((TextView) view.findViewById(R.id.tv_comment_name)).setText(comment.getNickname());
        ((TextView) view.findViewById(R.id.tv_comment_content)).setText(comment.getContent());
        ((TextView) view.findViewById(R.id.tv_comment_time)).setText(comment.getTime());
        // A new listener is set on every bind, so a recycled row answers for its current comment;
        // the listener field is read at tap time.
        view.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick(v, comment);
            }
        });
        return view;
    }
}
