package com.oa.eastfirst.misc;

import com.oa.eastfirst.account.StatisticsReporter;
import com.oa.eastfirst.application.BaseApplication;

/**
 * Counts a user action (favorite added "3" or removed "4", favorites opened "8", a share button
 * with its target...) on the statistics server's click counter.
 */
public class EventReporter {
    public static void report(String event, Object label) {
        StatisticsReporter.reportShareUrl(AppConstants.clickStatUrl, BaseApplication.ime + "\t" + AppConstants.appId
                + "\t" + "ltbrowser" + "\t" + "ltbAndroid" + "\t" + event + "\t" + label);
    }
}
