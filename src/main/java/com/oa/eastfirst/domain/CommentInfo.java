package com.oa.eastfirst.domain;

/**
 * One reader comment on a news item.
 */
public class CommentInfo {
}
