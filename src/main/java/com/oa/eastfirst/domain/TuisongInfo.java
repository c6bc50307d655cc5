package com.oa.eastfirst.domain;

/**
 * A pushed news message (read from the server's JSON): the article's address and topic.
 */
public class TuisongInfo {
    private String url;
    private String topic;

    public String getUrl() {
        return url;
    }

    public String getTopic() {
        return topic;
    }
}
