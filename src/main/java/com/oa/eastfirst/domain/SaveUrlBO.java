/*
 * Carries one page's address, title and icon. The icon can be given as a remote address, as a
 * loaded Bitmap or as both, and each is set independently.
 */
package com.oa.eastfirst.domain;

import android.graphics.Bitmap;

/**
 * A page to save to the home screen: its address, title and icon.
 */
public class SaveUrlBO {
    private String url;
    private String title;
    private String faviconUrl;
    /**
     * Stays null until setFaviconBitmap is called; nothing here loads it from faviconUrl.
     */
    private Bitmap faviconBitmap;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFaviconUrl() {
        return faviconUrl;
    }

    public void setFaviconUrl(String faviconUrl) {
        this.faviconUrl = faviconUrl;
    }

    public Bitmap getFaviconBitmap() {
        return faviconBitmap;
    }

    public void setFaviconBitmap(Bitmap faviconBitmap) {
        this.faviconBitmap = faviconBitmap;
    }
}
