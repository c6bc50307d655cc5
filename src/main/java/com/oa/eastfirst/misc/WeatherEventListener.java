/*
 * Receives the weather reply and strips its title tags. When any text remains, it appends "|" and
 * the task's city, then posts handleCommand's result code to the task's handler, or 16 on any
 * exception.
 */
package com.oa.eastfirst.misc;

import android.text.TextUtils;

class WeatherEventListener extends EventHub.EventAdapter {

    final WeatherTask outerTask;

    WeatherEventListener(WeatherTask weatherTask, EventHub eventHub) {
        eventHub.super();
        outerTask = weatherTask;
    }

    @Override
    public void onEvent(EventHub.Event event) {
        try {
            String reply = event.getData().toString();
            reply = reply.replace("<title>", "").replace("</title>", "");
            if (!TextUtils.isEmpty(reply)) {
                reply = reply + "|" + outerTask.city;
            }
            outerTask.handler.sendEmptyMessage(outerTask.handleCommand(reply));
        } catch (Exception e) {
            outerTask.handler.sendEmptyMessage(16);
        }
    }
}
