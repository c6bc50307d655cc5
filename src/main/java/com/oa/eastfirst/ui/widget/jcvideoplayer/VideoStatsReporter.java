package com.oa.eastfirst.ui.widget.jcvideoplayer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.oa.eastfirst.domain.TopNewsInfo;

/**
 * Sends a video play event (play, pause, playend) to the main screen as the broadcast
 * "action_vedio_collect", which reports it to the statistics server.
 */
public class VideoStatsReporter {

    public static void report(Context context, String newsType, String idx, String currentTime, String playTime,
            String action, String playPos, TopNewsInfo topNewsInfo) {
        Bundle data = new Bundle();
        data.putString("newstype", newsType);
        data.putString("idx", idx);
        data.putString("currentTime", currentTime);
        data.putString("playTime", playTime);
        data.putString("action", action);
        data.putString("play_pos", playPos);
        data.putSerializable("topNewsInfo", topNewsInfo);
        context.sendBroadcast(new Intent("action_vedio_collect")
                .setPackage(context.getPackageName()).putExtra("vedio_collect_data", data));
    }
}
