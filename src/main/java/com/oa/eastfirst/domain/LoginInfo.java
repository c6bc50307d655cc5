/*
 * Holds one platform login: ids, account and nickname, a password with a remember flag, binding
 * state, sex, and today's and yesterday's points as floats. It is Serializable because
 * AccountInfo, itself Serializable, holds these objects in its map.
 */
package com.oa.eastfirst.domain;

import java.io.Serializable;

/**
 * One signed-in account on one platform, with its points (bonus) totals.
 */
public class LoginInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String accid;
    private String account;
    private String nickname;
    private String password;
    private boolean remPwd;
    private boolean binding;
    private int sex;
    /**
     * AccountInfo.putLoginInfo uses this as the map key, so changing it after the login is stored
     * leaves the entry under the old key.
     */
    private int platform;
    private float bonus;
    private float yesterdaybonus;

    public String getAccid() {
        return accid;
    }

    public String getAccount() {
        return account;
    }

    public String getNickname() {
        return nickname;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRemPwd(boolean remPwd) {
        this.remPwd = remPwd;
    }

    public boolean isBinding() {
        return binding;
    }

    public void setBinding(boolean binding) {
        this.binding = binding;
    }

    public int getSex() {
        return sex;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public float getBonus() {
        return bonus;
    }

    public float getYesterdaybonus() {
        return yesterdaybonus;
    }
}
