package com.iflytek.speech;

/**
 * Stand-in for the iFlytek speech settings (a device service, not rebuilt): the sample rates.
 */
public class SpeechConfig {
    public enum RATE {
        rate16k
    }
}
