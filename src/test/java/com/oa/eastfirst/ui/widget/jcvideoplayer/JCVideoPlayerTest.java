/*
 * Drives the standard video player through its start button and its media callbacks, and checks
 * the order in which its listener hears each change and the shared playing flag in
 * VideoPlayerState. Also checks that VideoStatsReporter.report delivers each of its arguments in
 * the bundle of an "action_vedio_collect" broadcast.
 */
package com.oa.eastfirst.ui.widget.jcvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import com.oa.eastfirst.domain.TopNewsInfo;
import com.oa.eastfirst.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

public class JCVideoPlayerTest extends AppTestCase {

    @Test
    public void thePlayerTellsItsListenerEachChange() {
        List<String> heard = new ArrayList<>();
        JCVideoPlayerStandard player = new JCVideoPlayerStandard(RuntimeEnvironment.getApplication());
        player.setOnVideoStateListener(new JCVideoPlayer.VideoPlayerListener() {
            public void onPlayStart() { heard.add("start"); }
            public void onPlaying() { heard.add("playing"); }
            public void onPlayPause() { heard.add("pause"); }
            public void onPlayReset() { heard.add("reset"); }
            public void onPlayComplete() { heard.add("complete"); }
        });
        player.setUp("http://video.example/v.mp4", "title");

        // The first click gives "start", and onPrepared, called directly with no media player,
        // gives "playing" and sets the shared state to playing.
        player.startButton.performClick();
        player.onPrepared(null);
        assertTrue(VideoPlayerState.getInstance().isPlaying());
        // A click while playing pauses, and a third click resumes, which is heard as a second
        // "playing".
        player.startButton.performClick();
        assertFalse(VideoPlayerState.getInstance().isPlaying());
        player.startButton.performClick();
        // onCompletion gives "complete", and releaseAllVideos then gives "reset" and leaves the
        // shared state not playing.
        player.onCompletion(null);
        JCVideoPlayer.releaseAllVideos();

        assertEquals(List.of("start", "playing", "pause", "playing", "complete", "reset"), heard);
        assertFalse(VideoPlayerState.getInstance().isPlaying());
    }

    @Test
    public void aReportReachesTheMainScreenAsTheVideoCollectBroadcast() {
        Context context = RuntimeEnvironment.getApplication();
        List<Bundle> got = new ArrayList<>();
        // The receiver keeps the bundle found under "vedio_collect_data". It is not exported, so
        // only broadcasts sent from this app reach it.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                got.add(intent.getBundleExtra("vedio_collect_data"));
            }
        }, new IntentFilter("action_vedio_collect"), Context.RECEIVER_NOT_EXPORTED);
        TopNewsInfo info = new TopNewsInfo();

        // The arguments land in order under newstype, idx, currentTime, playTime, action and
        // play_pos, with the info object kept as a Serializable under "topNewsInfo".
        VideoStatsReporter.report(context, "toutiao", "3", "1500", "1200", "pause", "newslist", info);
        // The broadcast is delivered on the main looper, so the test idles it first; if nothing
        // arrives, got stays empty and get(0) throws.
        ShadowLooper.idleMainLooper();

        Bundle data = got.get(0);
        assertEquals("toutiao", data.getString("newstype"));
        assertEquals("3", data.getString("idx"));
        assertEquals("1500", data.getString("currentTime"));
        assertEquals("1200", data.getString("playTime"));
        assertEquals("pause", data.getString("action"));
        assertEquals("newslist", data.getString("play_pos"));
        assertTrue(data.getSerializable("topNewsInfo") instanceof TopNewsInfo);
    }
}
