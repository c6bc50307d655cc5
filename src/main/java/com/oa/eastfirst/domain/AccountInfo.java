/*
 * Holds one account's id with its online and auto-login flags, plus at most one LoginInfo per
 * platform in a map keyed by platform number, with curPlatform naming the platform in use.
 */
package com.oa.eastfirst.domain;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The stored account: its id, online state and the login of each platform it has used.
 */
public class AccountInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String accid;
    private boolean onLine;
    private boolean needAutoLogin;
    /**
     * Starts at -1, before any platform is chosen.
     */
    private int curPlatform = -1;
    private final Map<Integer, LoginInfo> accountMap = new HashMap<Integer, LoginInfo>();

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public boolean isOnLine() {
        return onLine;
    }

    public void setOnLine(boolean onLine) {
        this.onLine = onLine;
    }

    public void setNeedAutoLogin(boolean needAutoLogin) {
        this.needAutoLogin = needAutoLogin;
    }

    public int getCurPlatform() {
        return curPlatform;
    }

    public void setCurPlatform(int curPlatform) {
        this.curPlatform = curPlatform;
    }

    public Map<Integer, LoginInfo> getAccountMap() {
        return accountMap;
    }

    /**
     * Keyed by info.getPlatform(), so a second login for the same platform replaces the first.
     */
    public void putLoginInfo(LoginInfo info) {
        accountMap.put(info.getPlatform(), info);
    }
}
