package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Umeng analytics agent, an analytics service, not rebuilt: nothing is sent.
 * onEvent keeps the event ids in events; a(boolean) is a start-up switch with nothing to switch here.
 */
public class MobclickAgent {
    public static final List<String> events = new ArrayList<String>();

    public static void a(boolean enabled) {
    }

    public static void onEvent(Context context, String eventId) {
        events.add(eventId);
    }
}
