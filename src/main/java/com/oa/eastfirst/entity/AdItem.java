package com.oa.eastfirst.entity;

/**
 * An ad from the site list (top, rotating or pop-up): where it leads and its picture.
 */
public class AdItem {
    public String url;
    public String title;
    public String imageUrl;
    public String shareResultUrl;
}
