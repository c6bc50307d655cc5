/*
 * Handler for the main screen that dispatches each message normally, then sends playback
 * statistics for MSG_VEDIO_COLLECT messages using the fields in their Bundle.
 */
package com.oa.eastfirst;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.oa.eastfirst.account.StatisticsReporter;
import com.oa.eastfirst.domain.TopNewsInfo;

/**
 * MainActivity中的Handler内部类
 */
class MainMessageHandler extends Handler {

    final MainActivity activity;

    MainMessageHandler(MainActivity mainactivity) {
        super();
        activity = mainactivity;
    }

    @Override
    public void dispatchMessage(Message message) {
        // Normal dispatch runs first, so a message's callback or handleMessage runs before the
        // report is sent.
        super.dispatchMessage(message);
        if (message.what == MainActivity.MSG_VEDIO_COLLECT) {
            // For MSG_VEDIO_COLLECT, obj must be a Bundle holding a serializable "topNewsInfo", which is
            // dereferenced unchecked.
            Bundle bundle = (Bundle) message.obj;
            // Bundle.getString returns null for a missing key, and that null is passed to the
            // report unchanged.
            String newsType = bundle.getString("newstype");
            String idx = bundle.getString("idx");
            String currentTime = bundle.getString("currentTime");
            String playTime = bundle.getString("playTime");
            String action = bundle.getString("action");
            String play_pos = bundle.getString("play_pos");
            TopNewsInfo topNewsInfo = (TopNewsInfo) bundle.getSerializable("topNewsInfo");
            // Type, video link and total length come from the TopNewsInfo; every other argument
            // comes from the Bundle strings.
            StatisticsReporter.reportPlayback(newsType,
                    topNewsInfo.getType(),
                    idx,
                    topNewsInfo.getVideo_link(),
                    topNewsInfo.getVideoalltime(),
                    playTime,
                    currentTime,
                    action,
                    play_pos);
        }
    }
}
