package com.oa.eastfirst.misc;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Stack;

/**
 * The app's open screens, newest last. Held weakly, so a closed screen is not kept alive.
 */
public class ActivityStackManager {
    private static final Stack<WeakReference<Activity>> activities = new Stack<WeakReference<Activity>>();

    public static void addActivity(Activity activity) {
        activities.push(new WeakReference<Activity>(activity));
    }
}
