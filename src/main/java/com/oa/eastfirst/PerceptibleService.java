package com.oa.eastfirst;

import android.app.Service;
import android.content.Intent;

/**
 * Base of the app's long-running services: once started, the system starts one again after it
 * had to stop it.
 */
public abstract class PerceptibleService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
