/*
 * Holds one site entry for several lists: title, address, a visit time as text, an icon given by
 * address or by resource id, and a selected flag for picking entries.
 */
package com.oa.eastfirst.domain;

/**
 * A site: a home-page icon, a bookmark or a history entry (time is epoch milliseconds as text).
 */
public class WebsiteInfo {
    private String title;
    private String url;
    private String time;
    private String imageUrl;
    /**
     * Has only a getter in this class and starts at 0.
     */
    private int imageRes;
    /**
     * Starts false and changes only through setSelected.
     */
    private boolean selected;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getImageRes() {
        return imageRes;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
