package com.oa.eastfirst.misc;

import android.content.Context;

import com.oa.eastfirst.account.StatisticsReporter;

/**
 * Reports the install once per application start: first install, upgrade, and the online
 * statistic (StatisticsReporter.reportInstallState).
 */
public class InstallInfoReporter {
    public InstallInfoReporter(Context context) {
        StatisticsReporter.reportInstallState();
    }
}
