package com.example.qr_codescan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the camera QR code scanner activity (a device, not rebuilt): no camera. It finishes
 * at once, returning the extra "result" when a test has handed it text with scan(), and otherwise
 * cancelled.
 */
public class MipcaActivityCapture extends Activity {
    private static String scanned;

    /** For tests: the text the next scan reads. */
    public static void scan(String text) {
        scanned = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (scanned != null) {
            setResult(RESULT_OK, new Intent().putExtra("result", scanned));
            scanned = null;
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
