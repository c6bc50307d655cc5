package com.oa.eastfirst.entity;

/**
 * An app advertised for download: what the list shows, where it downloads from, and where the
 * APK was saved and what state its install is in.
 */
public class AdInfo {
    private String name;
    private String brief;
    private String url;
    private String iconUrl;
    private int icon;
    private int downloadNum;
    private int fileSize;
    private String packageName;
    private String apkPath;
    private String installStatus;

    public String getName() {
        return name;
    }

    public String getBrief() {
        return brief;
    }

    public String getUrl() {
        return url;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getIcon() {
        return icon;
    }

    public int getDownloadNum() {
        return downloadNum;
    }

    public int getFileSize() {
        return fileSize;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getApkPath() {
        return apkPath;
    }

    public void setApkPath(String apkPath) {
        this.apkPath = apkPath;
    }

    public String getInstallStatus() {
        return installStatus;
    }

    public void setInstallStatus(String installStatus) {
        this.installStatus = installStatus;
    }
}
