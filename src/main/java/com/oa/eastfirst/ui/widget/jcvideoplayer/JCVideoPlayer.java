package com.oa.eastfirst.ui.widget.jcvideoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.liantong.browser.R;
import com.oa.eastfirst.domain.TopNewsInfo;

/**
 * A video player over the framework's VideoView: a cover image, a title bar and a start button
 * that starts, pauses and resumes. One video plays at a time (VideoPlayerState holds it);
 * starting one releases the other. The state listener hears each change.
 */
public abstract class JCVideoPlayer extends FrameLayout implements View.OnClickListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    public interface VideoPlayerListener {
        /** Playback was asked for and the video is loading. */
        void onPlayStart();

        void onPlaying();

        void onPlayPause();

        /** The video was released (another one started, releaseAllVideos(), or an error). */
        void onPlayReset();

        void onPlayComplete();
    }

    /** The start button. */
    public final ImageView startButton;
    /** The cover image, shown while no video plays. */
    public final ImageView thumbImageView;
    /** The title bar. */
    public final TextView titleTextView;
    private final FrameLayout surface;
    VideoView videoView;
    private String url;
    private VideoPlayerListener listener;
    private long playedMillis;
    private long playingSince;
    TopNewsInfo newsInfo;
    String newsType;
    String index;
    String page;

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.jc_video_player, this);
        surface = (FrameLayout) findViewById(R.id.jc_surface);
        thumbImageView = (ImageView) findViewById(R.id.jc_thumb);
        titleTextView = (TextView) findViewById(R.id.jc_title);
        startButton = (ImageView) findViewById(R.id.jc_start);
        startButton.setOnClickListener(this);
    }

    /** Releases the video that plays, in whichever player. */
    public static void releaseAllVideos() {
        JCVideoPlayer current = VideoPlayerState.getInstance().current;
        if (current != null) {
            current.reset();
        }
    }

    /** Sets up the video; a recycled player that plays another video releases it. */
    public void setUp(String url, String title) {
        if (VideoPlayerState.getInstance().current == this && !TextUtils.equals(url, this.url)) {
            reset();
        }
        this.url = url;
        titleTextView.setText(title);
    }

    /** The news item the video belongs to, its channel type, row index and page. */
    public void setNewsInfo(TopNewsInfo newsInfo, String newsType, String index, String page) {
        this.newsInfo = newsInfo;
        this.newsType = newsType;
        this.index = index;
        this.page = page;
    }

    public void setOnVideoStateListener(VideoPlayerListener listener) {
        this.listener = listener;
    }

    /** The position in the video, in ms. */
    public int getCurrentProgress() {
        return videoView == null ? 0 : videoView.getCurrentPosition();
    }

    /** How long this video has played since it was started, in ms. */
    public long getPlayProgress() {
        return playedMillis + (playingSince == 0 ? 0 : SystemClock.elapsedRealtime() - playingSince);
    }

    @Override
    public void onClick(View v) {
        if (videoView == null) {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            releaseAllVideos();
            videoView = new VideoView(getContext());
            videoView.setOnPreparedListener(this);
            videoView.setOnCompletionListener(this);
            videoView.setOnErrorListener(this);
            surface.addView(videoView);
            videoView.setVideoPath(url);
            videoView.start();
            VideoPlayerState.getInstance().current = this;
            playedMillis = 0;
            thumbImageView.setVisibility(View.GONE);
            startButton.setImageResource(R.drawable.jc_pause);
            if (listener != null) {
                listener.onPlayStart();
            }
        } else if (videoView.isPlaying()) {
            videoView.pause();
            stopClock();
            if (listener != null) {
                listener.onPlayPause();
            }
        } else {
            videoView.start();
            onPrepared(null);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        stopClock();
        playingSince = SystemClock.elapsedRealtime();
        startButton.setImageResource(R.drawable.jc_pause);
        if (listener != null) {
            listener.onPlaying();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        stopClock();
        if (listener != null) {
            listener.onPlayComplete();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        reset();
        return true;
    }

    private void stopClock() {
        if (playingSince != 0) {
            playedMillis += SystemClock.elapsedRealtime() - playingSince;
            playingSince = 0;
        }
        startButton.setImageResource(R.drawable.jc_play);
    }

    void reset() {
        if (videoView != null) {
            videoView.stopPlayback();
            surface.removeView(videoView);
            videoView = null;
        }
        if (VideoPlayerState.getInstance().current == this) {
            VideoPlayerState.getInstance().current = null;
        }
        stopClock();
        thumbImageView.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onPlayReset();
        }
    }
}
