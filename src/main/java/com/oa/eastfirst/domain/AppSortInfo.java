/*
 * Pairs a group name with its AppInfo list; getInfos returns the stored list itself, which is null
 * until setInfos is called.
 */
package com.oa.eastfirst.domain;

import java.util.ArrayList;

/**
 * A named group of no-flow apps.
 */
public class AppSortInfo {
    private String name;
    private ArrayList<AppInfo> infos;

    public void setName(String name) {
        this.name = name;
    }

    public void setInfos(ArrayList<AppInfo> infos) {
        this.infos = infos;
    }

    public String getName() {
        return name;
    }

    public ArrayList<AppInfo> getInfos() {
        return infos;
    }
}
