/*
 * Plain holder for one downloadable app, filled through its setters. Only the name, address and
 * icon can be read back from it.
 */
package com.oa.eastfirst.domain;

/**
 * An app offered for download without data charges.
 */
public class AppInfo {
    private String dir;
    private String name;
    private String tips;
    /**
     * The download count and size are kept as text exactly as given, never parsed into numbers.
     */
    private String downcount;
    private String size;
    private String url;
    private String icon;

    public void setDir(String dir) {
        this.dir = dir;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setDowncount(String downcount) {
        this.downcount = downcount;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getIcon() {
        return icon;
    }
}
