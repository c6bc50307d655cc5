package com.oa.eastfirst.activity.comment;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.liantong.browser.R;
import com.oa.eastfirst.account.AccountManager;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.dialog.CommentInputDialog;
import com.oa.eastfirst.domain.CommentInfo;
import com.oa.eastfirst.domain.ReviewInfo;
import com.oa.eastfirst.domain.TopNewsInfo;
import com.oa.eastfirst.misc.AppConstants;
import com.oa.eastfirst.misc.HttpClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads and posts the comments of one news item for its list (a ReviewCallback). Comments come a
 * page at a time: the first load gives the first page, each later load the page after the last
 * one (its endkey); when a page has no endkey there is no more. Answers are JSON in ReviewInfo's
 * form. A page without its news item (one opened from a push message) has no comments to load.
 */
public class CommentPresenter {
    private final Activity activity;
    private final ReviewCallback callback;
    private final TopNewsInfo news;
    private final String reviewKey;
    private final String key;
    private boolean loaded;
    private String endkey;

    public CommentPresenter(Activity activity, ReviewCallback callback, TopNewsInfo news, String reviewKey,
                            String key) {
        this.activity = activity;
        this.callback = callback;
        this.news = news;
        this.reviewKey = reviewKey;
        this.key = key;
    }

    public void load() {
        final boolean more = loaded;
        if (more && TextUtils.isEmpty(endkey)) {
            callback.onLoadMoreReview(null);
            return;
        }
        request(null, new Answer() {
            void onAnswer(ReviewInfo info) {
                loaded = true;
                endkey = info.getEndkey();
                if (more) {
                    callback.onLoadMoreReview(info);
                } else {
                    callback.fillReviewListView(info);
                }
            }
        });
    }

    public void postComment(String comment) {
        post(comment, null);
    }

    /** A tap on a comment answers it: the input opens, and the reply names that comment. */
    public void handleCommentClick(final CommentInfo info) {
        final CommentInputDialog dialog = new CommentInputDialog(activity, R.style.comment_dialog);
        dialog.setInputListener(new CommentInputDialog.CommentInputListener() {
            public void onSend(String comment) {
                post(comment, info.getId());
                dialog.dismiss();
            }

            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /** The form: the text, the writer's account and, for a reply, the id of the comment answered. */
    private void post(String comment, final String replyId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("content", comment);
        params.put("accid", AccountManager.getInstance(activity).getAccid());
        if (replyId != null) {
            params.put("replyid", replyId);
        }
        request(params, new Answer() {
            void onAnswer(ReviewInfo info) {
                if (replyId == null) {
                    callback.onReviewArticleSucess(info);
                } else {
                    callback.onReviewUSucess(info, replyId);
                }
            }
        });
    }

    /** A GET of the list (params null) or a POST of a comment, both naming the news item. */
    private void request(Map<String, Object> params, Answer answer) {
        if (news == null) {
            callback.onGetReviewError();
            return;
        }
        String url = (params == null ? AppConstants.commentListUrl : AppConstants.commentPostUrl) + "?url="
                + Uri.encode(news.getUrl()) + "&idx=" + reviewKey + "&type=" + key + "&ime=" + BaseApplication.ime;
        HttpClient.request(activity, params == null && loaded ? url + "&endkey=" + Uri.encode(endkey) : url, params,
                String.class, true, answer);
    }

    /** Reads the answer as a ReviewInfo; no answer, or one that can't be read, is an error. */
    private abstract class Answer implements HttpClient.LoadCallback<String> {
        abstract void onAnswer(ReviewInfo info);

        public void onStart(String url) {
        }

        public void onSuccess(String body, String url) {
            ReviewInfo info = null;
            try {
                info = new Gson().fromJson(body, ReviewInfo.class);
            } catch (JsonParseException e) {
            }
            if (info == null) {
                callback.onGetReviewError();
            } else {
                onAnswer(info);
            }
        }

        public void onLoadFailed(HttpClient.LoadError error, String url, String message) {
            callback.onGetReviewError();
        }

        public void onError(String url) {
        }
    }
}
