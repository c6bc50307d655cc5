package com.iflytek.speech;

/**
 * Stand-in for one iFlytek recognition result (a device service, not rebuilt): the text heard.
 */
public class RecognizerResult {
    public String text;
}
