/*
 * Hosts DownloadFragment as the whole content of the screen.
 */
package com.oa.eastfirst.activity;

import android.os.Bundle;

import com.oa.eastfirst.base.BaseActivity;
import com.oa.eastfirst.fragemnt.DownloadFragment;

/**
 * The screen that holds the download manager page.
 */
public class DownloadManagerActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start: after recreation the fragment manager restores the earlier
        // fragment itself, so a second one is not added.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new DownloadFragment()).commit();
        }
    }
}
