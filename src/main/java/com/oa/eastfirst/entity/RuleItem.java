package com.oa.eastfirst.entity;

/**
 * A script to run on pages whose address contains url.
 */
public class RuleItem {
    private String url;
    private String jsStr;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getJsStr() {
        return jsStr;
    }

    public void setJsStr(String jsStr) {
        this.jsStr = jsStr;
    }
}
