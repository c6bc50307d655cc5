package com.oa.eastfirst.domain;

/**
 * A news channel: its type, name and list address, and whether it is selected, was opened and
 * was added by the user.
 */
public class TitleInfo {
    private String type;
    private String name;
    private String url;
    private int isup;
    private Integer selected = 0;
    private Integer isclicked = 0;
    private Integer diy = 0;

    public TitleInfo() {
    }

    public TitleInfo(String type, String name, String url, int isup) {
        this.type = type;
        this.name = name;
        this.url = url;
        this.isup = isup;
    }

    /** The name, as the channel lists show it. */
    @Override
    public String toString() {
        return name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getSelected() {
        return selected;
    }

    public void setSelected(Integer selected) {
        this.selected = selected;
    }

    public Integer getIsclicked() {
        return isclicked;
    }

    public void setIsclicked(Integer isclicked) {
        this.isclicked = isclicked;
    }

    public Integer getDiy() {
        return diy;
    }

    public void setDiy(Integer diy) {
        this.diy = diy;
    }
}
