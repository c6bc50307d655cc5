package com.oa.eastfirst.activity;

import android.app.Activity;
import android.os.Bundle;

import com.oa.eastfirst.newsmanager.IntegralLauncher;
import com.oa.eastfirst.task.TaskExecutor;

/**
 * The points mall: IntegralLauncher signs the account into it (it reads the server's time, so it
 * runs off the main thread) and opens it in the points web page; this screen then closes.
 */
public class ExchangeMallActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TaskExecutor.getInstance().execute(new Runnable() {
            public void run() {
                new IntegralLauncher(ExchangeMallActivity.this).openIntegral();
                finish();
            }
        });
    }
}
