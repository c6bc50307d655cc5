package com.oa.eastfirst.misc;

import android.content.Context;

import com.mobilewindowlib.mobiletool.Setting;

public class CityLoader {

    /**
     * Read when the reply arrives, not when loadCities runs.
     */
    EventHub.EventAdapter listener;

    public void loadCities(Context context, boolean paramBoolean) {
        LoadingDialog localLoadingDialog = new LoadingDialog(context, "");
        localLoadingDialog.loadUrl(Setting.WebRoot + "tools/getcity.aspx");
        localLoadingDialog.setListener(new CityEventListener(this, new EventHub()
        ));
    }

    /**
     * Receives the raw city response as an event.
     */
    public void setListener(EventHub.EventAdapter listener) {
        this.listener = listener;
    }
}
