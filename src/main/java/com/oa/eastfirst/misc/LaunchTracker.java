package com.oa.eastfirst.misc;

import com.oa.eastfirst.application.BaseApplication;

/**
 * Counts each time the browser comes to the front as a launch.
 */
public class LaunchTracker {
    public static void record() {
        EventReporter.report("launch", BaseApplication.APPVER);
    }
}
