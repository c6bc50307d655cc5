package com.oa.eastfirst.domain;

import java.util.ArrayList;

/**
 * A group of sites under one label (a day of the history).
 */
public class WebsitesInfo {
    private String time;
    private ArrayList<WebsiteInfo> infos;

    public String getTime() {
        return time;
    }

    public ArrayList<WebsiteInfo> getInfos() {
        return infos;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setInfos(ArrayList<WebsiteInfo> infos) {
        this.infos = infos;
    }
}
