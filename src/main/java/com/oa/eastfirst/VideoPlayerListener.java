/*
 * Player listener for news detail that keeps the screen's playing flag in step with the player and
 * reports play, pause and end events for the detail page. lastAction holds the last reported
 * event, so the same callback arriving twice in a row is reported only once.
 */
package com.oa.eastfirst;

import com.oa.eastfirst.ui.widget.jcvideoplayer.JCVideoPlayer;
import com.oa.eastfirst.ui.widget.jcvideoplayer.VideoPlayerState;
import com.oa.eastfirst.ui.widget.jcvideoplayer.VideoStatsReporter;

class VideoPlayerListener implements
        JCVideoPlayer.VideoPlayerListener {

    final NewsDetailActivity owner;

    VideoPlayerListener(NewsDetailActivity newsdetailactivity) {
        owner = newsdetailactivity;
    }

    @Override
    public void onPlayComplete() {
        owner.mIsPlaying = false;
        // lastAction is read without a null check, so it must be non-null before the first
        // callback arrives.
        if (!owner.lastAction.equals("onComplete")) {
            VideoStatsReporter.report(owner, owner.type, null, owner.getCurrentTime(), owner.getPlayTime(), "playend", "detailpg", owner.mDetailInfo);
        }
        owner.lastAction = "onComplete";
    }

    @Override
    public void onPlayPause() {
        owner.mIsPlaying = false;
        if (!owner.lastAction.equals("onPause")) {
            VideoStatsReporter.report(owner, owner.type, null, owner.getCurrentTime(), owner.getPlayTime(), "pause", "detailpg", owner.mDetailInfo);
        }
        owner.lastAction = "onPause";
    }

    @Override
    public void onPlaying() {
        // A saved position is applied once, on the first playing callback, and then cleared, so
        // later playing callbacks do not jump back to it.
        if (owner.mCurrentPosition != 0) {
            VideoPlayerState.getInstance().seekTo(owner.mCurrentPosition);
            owner.mCurrentPosition = 0;
        }
        owner.mIsPlaying = true;
        if (!owner.lastAction.equals("onPlaying")) {
            VideoStatsReporter.report(owner, owner.type, null, owner.getCurrentTime(), owner.getPlayTime(), "play", "detailpg", owner.mDetailInfo);
        }
        owner.lastAction = "onPlaying";
    }

    @Override
    public void onPlayStart() {
        owner.mIsPlaying = true;
        // Clearing lastAction lets the next play, pause or end event be reported even if it
        // matches the last one.
        owner.lastAction = "";
    }

    @Override
    public void onPlayReset() {
        owner.mIsPlaying = false;
    }
}
