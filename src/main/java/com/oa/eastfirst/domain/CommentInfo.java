package com.oa.eastfirst.domain;

/**
 * One reader comment on a news item: its id (a reply names it), who wrote it, the text and when.
 */
public class CommentInfo {
    private String id;
    private String nickname;
    private String content;
    private String time;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
