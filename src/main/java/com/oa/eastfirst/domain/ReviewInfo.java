package com.oa.eastfirst.domain;

import java.util.List;

/**
 * A page of comments on a news item: the total, the key of the next page, whether commenting is
 * banned, and, after a post, the new comment with its news item.
 */
public class ReviewInfo {
    private String endkey;
    private int totalrev;
    private int isban;
    private List<CommentInfo> commentList;
    private CommentInfo commentInfo;
    private TopNewsInfo topNewsInfo;

    public String getEndkey() {
        return endkey;
    }

    public int getTotalrev() {
        return totalrev;
    }

    public int getIsban() {
        return isban;
    }

    public List<CommentInfo> getCommentList() {
        return commentList;
    }

    public CommentInfo getCommentInfo() {
        return commentInfo;
    }

    public TopNewsInfo getTopNewsInfo() {
        return topNewsInfo;
    }
}
