/*
 * Shows an article's comments in a list inside the given container and handles posting new ones.
 * setNews builds a CommentPresenter for the article and loads it, and the presenter reports back
 * through the ReviewCallback methods here. Each of those methods first calls finishRefresh, which
 * creates the list view and adapter on first use. Each then updates the adapter, the empty
 * placeholder and the comment count shown in the NewsDetailActivity. The context must be a
 * NewsDetailActivity, because several methods cast it to one.
 */
package com.oa.eastfirst.newsmanager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.liantong.browser.R;
import com.oa.eastfirst.NewsDetailActivity;
import com.oa.eastfirst.activity.comment.CommentPresenter;
import com.oa.eastfirst.activity.comment.ReviewCallback;
import com.oa.eastfirst.adapter.CommentAdapter;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.dialog.CommentInputDialog;
import com.oa.eastfirst.domain.CommentInfo;
import com.oa.eastfirst.domain.ReviewInfo;
import com.oa.eastfirst.domain.TopNewsInfo;
import com.oa.eastfirst.listener.HotWordsListener;
import com.oa.eastfirst.ui.widget.ListViewEX;

import java.util.ArrayList;
import java.util.List;

public class NewsCommentManager implements ReviewCallback {
    Context context;
    private TopNewsInfo topNews;
    private String reviewKey;
    private String commentKey;
    CommentPresenter presenter;
    private ListViewEX listView;
    private CommentAdapter adapter;
    /**
     * The backing list handed to the adapter, created once in initListView.
     */
    List<CommentInfo> comments;
    private int commentCount;
    private int banFlag;
    CommentInputDialog inputDialog;
    private LinearLayout container;
    private TextView emptyView;

    Handler handler = new Handler();

    public NewsCommentManager(Context context, LinearLayout container) {
        this.context = context;
        this.container = container;
    }

    public void setNews(TopNewsInfo newsInfo, String reviewKey, String key) {
        // A new presenter is made on the first call, or when the article URL differs from the
        // current one. In that case the old comments are cleared, the count is reset to 0 and the
        // empty placeholder is restored.
        if (presenter == null || (topNews != null && newsInfo != null && !topNews.getUrl().equals(newsInfo.getUrl()))) {
            if (adapter != null) {
                adapter.clear();
                commentCount = 0;
                updateCommentCount();
                // The adapter is detached while the placeholder header is added and set again
                // afterwards, because older ListView versions throw when addHeaderView is called
                // after setAdapter.
                listView.setAdapter(null);
                addEmptyView();
                listView.setAdapter(adapter);
            }
            presenter = new CommentPresenter((Activity)context, this, newsInfo, reviewKey, key);
        }
        this.topNews = newsInfo;
        this.reviewKey = reviewKey;
        this.commentKey = key;
        // The presenter loads on every call, including when the same article is set again.
        refreshPresenter();
    }

    private void refreshPresenter() {
        presenter.load();
    }

    public void showInputDialog() {
        // A new dialog is made each time and replaces the field that CommentInputCallback
        // dismisses.
        inputDialog = new CommentInputDialog(context, R.style.comment_dialog);
        inputDialog.setInputListener(new CommentInputCallback(this));
        inputDialog.show();
        inputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    public void sendComment(String comment) {
        presenter.postComment(comment);
    }

    private HotWordsListener clickListener = new CommentClickListener(this);

    @Override
    public void onLoadMoreReview(ReviewInfo reviewInfo) {
        // finishRefresh runs first because it creates the adapter used below.
        finishRefresh();
        String endKey = "";
        if (reviewInfo != null) {
            endKey = reviewInfo.getEndkey();
            // The count is replaced by the server total, not added to.
            commentCount = reviewInfo.getTotalrev();
            updateCommentCount();
        }
        if (TextUtils.isEmpty(endKey)) {
        }
        adapter.addReviewInfo(reviewInfo);
        // The placeholder goes away only when this page brought at least one comment.
        if (reviewInfo != null && reviewInfo.getCommentList() != null && reviewInfo.getCommentList().size() > 0) {
            removeEmptyView();
        }
    }

    @Override
    public void onReviewArticleSucess(ReviewInfo reviewInfo) {
        finishRefresh();
        if (reviewInfo != null) {
            CommentInfo comment = reviewInfo.getCommentInfo();
            TopNewsInfo news = reviewInfo.getTopNewsInfo();
            if (comment != null) {
                // A posted comment raises the local count by one, so 5 becomes 6, without asking
                // the server for a new total.
                commentCount++;
                adapter.addComment(comment, news);
                removeEmptyView();
                updateCommentCount();
            }
        }
    }

    private void updateCommentCount() {
        ((NewsDetailActivity) context).getCommentCountView().setText(String.valueOf(commentCount));
    }

    @Override
    public void fillReviewListView(ReviewInfo reviewInfo) {
        finishRefresh();
        if (reviewInfo != null) {
            // The total and the ban flag are stored before the empty check, but the count on
            // screen and the list change only when the page holds comments.
            commentCount = reviewInfo.getTotalrev();
            banFlag = reviewInfo.getIsban();
            List<CommentInfo> lstComm = reviewInfo.getCommentList();
            if (lstComm == null || lstComm.size() == 0) {
                return;
            }
            String endKey = reviewInfo.getEndkey();
            if (!TextUtils.isEmpty(endKey)) {

            }

            updateCommentCount();
            adapter.addReviewInfo(reviewInfo);
            removeEmptyView();
        }
    }

    /**
     * Tells the activity that the refresh finished and makes sure the list view exists.
     */
    private void finishRefresh() {
        ((NewsDetailActivity) context).onCompleteRefresh();
        initListView();
    }

    /**
     * The field is cleared so that a later addEmptyView adds the placeholder again.
     */
    private void removeEmptyView() {
        if (emptyView != null) {
            listView.removeHeaderView(emptyView);
            emptyView = null;
        }
    }

    /**
     * HotNewsManager asks this to decide where to place its own list.
     */
    public boolean hasListView() {
        return listView != null;
    }

    /**
     * Builds the list only once. The headers go in the order line, title and empty placeholder,
     * all before setAdapter.
     */
    private void initListView() {
        if (listView == null) {
            listView = new ListViewEX(context);
            addHeaders();
            addEmptyView();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            applyDivider();
            listView.setSelector(R.color.transparent);

            if (comments == null) {
                comments = new ArrayList<CommentInfo>();
            }
            adapter = new CommentAdapter(context, comments, R.layout.item_newsdetail_comment);
            adapter.setCommentClickListener(clickListener);
            listView.setAdapter(adapter);
            // The comment list is appended at the end of the container.
            container.addView(listView, params);
        }
    }

    private void addHeaders() {
        View lineView = View.inflate(context, R.layout.layout_line, null);
        listView.addHeaderView(lineView);
        TextView textView = (TextView) View.inflate(context, R.layout.textview_comment, null);
        if (BaseApplication.isThemeMode) {
            textView.setTextColor(Color.WHITE);
        } else {
            if (BaseApplication.isNightMode) {
                textView.setTextColor(context.getResources().getColor(R.color.night_tv_topic));
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.ss_comment_triple_section_bg_night));
            }

        }
        textView.setText(R.string.newsdetail_activity_reviewnews);
        listView.addHeaderView(textView);
    }

    private void addEmptyView() {
        // The guard keeps the placeholder from being added twice.
        if (emptyView == null) {
            emptyView = (TextView) View.inflate(context, R.layout.textview_comment_empty, null);
            emptyView.setOnClickListener(new EmptyCommentClickListener(this));
            listView.addHeaderView(emptyView);
        }
    }

    private void applyDivider() {
        if (listView != null) {
            if (BaseApplication.isThemeMode) {
                listView.setDivider(context.getResources().getDrawable(R.drawable.line_backgroud_theme));
            } else {
                if (BaseApplication.isNightMode) {
                    listView.setDivider(context.getResources().getDrawable(R.drawable.night_line_backgroud));
                } else {
                    listView.setDivider(context.getResources().getDrawable(R.drawable.line_backgroud));
                }
            }
            listView.setDividerHeight(1);
        }
    }

    @Override
    public void onReviewUSucess(ReviewInfo reviewUserInfo, String key) {
        finishRefresh();
        // Raises the displayed count by one, the same as a posted comment.
        commentCount++;
        updateCommentCount();
    }

    @Override
    public void onGetReviewError() {
        finishRefresh();
    }
}
