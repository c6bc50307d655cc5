package com.oa.eastfirst.ui.widget.jcvideoplayer;

/** The one video that plays at a time: which player holds it, its position and state. */
public class VideoPlayerState {

    private static final VideoPlayerState INSTANCE = new VideoPlayerState();

    JCVideoPlayer current;

    public static VideoPlayerState getInstance() {
        return INSTANCE;
    }

    public void seekTo(int millis) {
        if (current != null) {
            current.videoView.seekTo(millis);
        }
    }

    public int getCurrentPosition() {
        return current == null ? 0 : current.getCurrentProgress();
    }

    public boolean isPlaying() {
        return current != null && current.videoView.isPlaying();
    }
}
