package com.oa.eastfirst.activity.comment;

import com.oa.eastfirst.domain.ReviewInfo;

/**
 * What CommentPresenter tells its list, on the main thread.
 */
public interface ReviewCallback {
    /** The first page of comments. */
    void fillReviewListView(ReviewInfo reviewInfo);

    /** A later page (null when there is none). */
    void onLoadMoreReview(ReviewInfo reviewInfo);

    /** A comment on the article was posted; the answer holds it. */
    void onReviewArticleSucess(ReviewInfo reviewInfo);

    /** A reply to the comment with id key was posted. */
    void onReviewUSucess(ReviewInfo reviewUserInfo, String key);

    /** A load or post failed. */
    void onGetReviewError();
}
