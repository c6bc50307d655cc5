package com.iflytek.speech;

/**
 * Stand-in for the iFlytek speech error (a device service, not rebuilt); the stand-in reports none.
 */
public class SpeechError {
}
