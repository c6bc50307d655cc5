/*
 * Stores boolean flags for sharing and the points page under keys prefixed with the app id from
 * CommonUtils, so each app id keeps its own values. Every read and write goes through a fresh
 * PrefStore built on the context. Each of the three getters returns true for a flag that was never
 * set.
 */
package com.oa.eastfirst.prefs;

import android.content.Context;

import com.oa.eastfirst.misc.CommonUtils;
import com.songheng.framework.base.BasePreference;

public class ShareGuidePrefs extends BasePreference {

    private Context context;

    public ShareGuidePrefs(Context context) {
        super(context);
        this.context = context;
        prefName = "FirstRunPreference";
    }

    public PrefStore getPrefs() {
        return new PrefStore(context);
    }

    /**
     * Gives "<app id>_ShareKey"; the other key builders follow the same pattern with their own
     * suffix.
     */
    private String shareKeyName() {
        return CommonUtils.getAppId(context) + "_ShareKey";
    }

    public boolean isIntegralPageOpened() {
        String key = integralPageKeyName();
        return getPrefs().getBoolean(key, true);
    }

    /**
     * Public, unlike the other key builders; within this class the flag is only read.
     */
    public String integralPageKeyName() {
        return CommonUtils.getAppId(context) + "_OpenIntergralPage";
    }

    public boolean isShareEnabled() {
        String key = shareKeyName();
        return getPrefs().getBoolean(key, true);
    }

    public void setShareEnabled(boolean enabled) {
        String key = shareKeyName();
        getPrefs().putBoolean(key, enabled);
        return;
    }

    private String shareThresholdKeyName() {
        return CommonUtils.getAppId(context) + "_ShareThresholdKey";
    }

    public boolean isShareThresholdReached() {
        String key = shareThresholdKeyName();
        return getPrefs().getBoolean(key, true);
    }

    public void setShareThreshold(boolean reached) {
        String key = shareThresholdKeyName();
        getPrefs().putBoolean(key, reached);
        return;
    }

    private String saveConfigKeyName() {
        return CommonUtils.getAppId(context) + "_SaveConfig";
    }

    /**
     * Write-only within this class; none of its getters reads the _SaveConfig key.
     */
    public void setSaveConfig(boolean isSaved) {
        String key = saveConfigKeyName();
        getPrefs().putBoolean(key, isSaved);
    }
}
