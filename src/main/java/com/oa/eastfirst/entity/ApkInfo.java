package com.oa.eastfirst.entity;

/**
 * What an APK file says about itself: its package name.
 */
public class ApkInfo {
    private String pkg;

    public String getPkg() {
        return pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }
}
