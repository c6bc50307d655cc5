package com.iflytek.speech;

/**
 * Stand-in for the iFlytek speech player listener (a device service, not rebuilt); the stand-in
 * plays nothing, so it is never called.
 */
public interface SynthesizerPlayerListener {
    void onBufferPercent(int percent, int beginPos, int endPos);

    void onPlayBegin();

    void onPlayPaused();

    void onPlayPercent(int percent, int beginPos, int endPos);

    void onPlayResumed();

    void onEnd(SpeechError error);
}
