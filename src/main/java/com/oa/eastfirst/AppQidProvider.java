package com.oa.eastfirst;

import android.content.Context;

import com.oa.eastfirst.misc.PreferenceUtils;

/**
 * The app's qid: the install channel followed by the install date (yyMMdd) that BaseApplication
 * records on the first start. Servers and partner links get it as the channel of a request.
 */
public class AppQidProvider {
    /** Nothing is kept: the qid is read afresh by each call of getQid. */
    public AppQidProvider(Context context) {
    }

    public static String getQid(Context context) {
        return AppStartupHelper.readChannel(context)
                + PreferenceUtils.getString(context, "install_date", "");
    }
}
