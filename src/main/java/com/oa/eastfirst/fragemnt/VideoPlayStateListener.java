/*
 * Tracks one news row's inline video for the shared list adapter. Each callback hides the given
 * text view and updates the adapter's playingPosition and isVideoPlaying, which all rows share.
 * Stats reports for play, pause and completion are de-duplicated through the adapter's
 * currentVideoProgress string, so repeated callbacks of the same kind send one report.
 */
package com.oa.eastfirst.fragemnt;

import android.view.View;
import android.widget.TextView;

import com.oa.eastfirst.domain.TopNewsInfo;
import com.oa.eastfirst.ui.widget.jcvideoplayer.JCVideoPlayer;
import com.oa.eastfirst.ui.widget.jcvideoplayer.VideoStatsReporter;

/**
 * 视频播放状态监听器
 * 用于监听视频播放的各个状态并更新UI
 */
class VideoPlayStateListener implements JCVideoPlayer.VideoPlayerListener {
    final NewsFragment.NewsListAdapter adapter;
    private final int position;
    private final TextView view;
    private final NewsFragment.NewsListAdapter.ViewHolder viewHolder;
    private final TopNewsInfo info;

    VideoPlayStateListener(NewsFragment.NewsListAdapter adapter, TextView view, int position, NewsFragment.NewsListAdapter.ViewHolder viewHolder, TopNewsInfo info) {
        this.adapter = adapter;
        this.view = view;
        this.position = position;
        this.viewHolder = viewHolder;
        this.info = info;
    }

    @Override
    public void onPlayStart() {
        // Clearing the progress marker lets the first onPlaying after a start send a new play
        // report.
        adapter.currentVideoProgress = "";
        view.setVisibility(View.GONE);
        // playingPosition is shared across rows, so starting this row replaces any other row's
        // position.
        adapter.playingPosition = position;
        adapter.isVideoPlaying = true;
    }

    @Override
    public void onPlaying() {
        view.setVisibility(View.GONE);
        adapter.playingPosition = position;
        adapter.isVideoPlaying = true;
        // For example, two onPlaying calls in a row send one play report, because the second sees
        // "onPlaying" already stored.
        if (!adapter.currentVideoProgress.equals("onPlaying")) {
            VideoStatsReporter.report(adapter.activity, adapter.fragment.type, position+"",
                    adapter.getCurrentTime(viewHolder.videoPlayer), adapter.getPlayTime(viewHolder.videoPlayer),
                    "play", "newslist",info);
        }
        adapter.currentVideoProgress = "onPlaying";
    }
    @Override
    public void onPlayPause() {
        view.setVisibility(View.GONE);
        // -1 marks that no row is playing.
        adapter.playingPosition = -1;
        adapter.isVideoPlaying = false;
        if (!adapter.currentVideoProgress.equals("onPause")) {
            VideoStatsReporter.report(adapter.activity, adapter.fragment.type, position+"",
                    adapter.getCurrentTime(viewHolder.videoPlayer), adapter.getPlayTime(viewHolder.videoPlayer),
                    "pause", "newslist",info);
        }
        adapter.currentVideoProgress = "onPause";
    }

    @Override
    public void onPlayReset() {
        // A reset clears the playing state but neither reports nor changes currentVideoProgress,
        // so the next marker comparison still sees the previous state.
        view.setVisibility(View.GONE);
        adapter.playingPosition = -1;
        adapter.isVideoPlaying = false;
    }

    @Override
    public void onPlayComplete() {
        view.setVisibility(View.GONE);
        adapter.playingPosition = -1;
        adapter.isVideoPlaying = false;
        // The completion is reported once, as "playend", with the player's current and total
        // times.
        if (!adapter.currentVideoProgress.equals("onComplete")) {
            VideoStatsReporter.report(adapter.activity, adapter.fragment.type, position+"",
                    adapter.getCurrentTime(viewHolder.videoPlayer), adapter.getPlayTime(viewHolder.videoPlayer),
                    "playend", "newslist",info);
        }
        adapter.currentVideoProgress = "onComplete";
    }
}
