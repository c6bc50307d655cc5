/*
 * Fetches the city list through a LoadingDialog and passes the reply text on to the listener set
 * by setListener.
 */
package com.oa.eastfirst.misc;

import android.content.Context;

import com.mobilewindowlib.mobiletool.Setting;

public class CityLoader {

    /**
     * May stay null; the Broadcaster then skips it and the reply is dropped.
     */
    EventHub.EventAdapter listener;

    public void loadCities(Context context, boolean paramBoolean) {
        LoadingDialog loadingDialog = new LoadingDialog(context, "");
        loadingDialog.loadUrl(Setting.WebRoot + "tools/getcity.aspx");
        loadingDialog.setListener(new CityEventListener(this, new EventHub()
        ));
    }

    public void setListener(EventHub.EventAdapter listener) {
        this.listener = listener;
    }
}
