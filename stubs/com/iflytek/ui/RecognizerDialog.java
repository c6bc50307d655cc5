package com.iflytek.ui;

import android.content.Context;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Stand-in for the iFlytek speech input dialog (a device service, not rebuilt): no microphone and
 * no network. show() hears only text that a test has handed to speak(): it delivers the oldest
 * such text as the last result and ends; with none it delivers nothing.
 */
public class RecognizerDialog {
    private static final LinkedList<String> spoken = new LinkedList<String>();

    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, String params) {
    }

    /** For tests: the text one later show() hears. */
    public static synchronized void speak(String text) {
        spoken.add(text);
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    public void setEngine(String engine, String params, String grammar) {
    }

    public void setSampleRate(SpeechConfig.RATE rate) {
    }

    public void show() {
        String text;
        synchronized (RecognizerDialog.class) {
            text = spoken.poll();
        }
        if (text == null || listener == null) {
            return;
        }
        RecognizerResult result = new RecognizerResult();
        result.text = text;
        ArrayList<RecognizerResult> results = new ArrayList<RecognizerResult>();
        results.add(result);
        listener.onResults(results, true);
        listener.onEnd(null);
    }
}
