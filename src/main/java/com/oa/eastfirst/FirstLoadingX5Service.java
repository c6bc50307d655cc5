package com.oa.eastfirst;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.smtt.sdk.QbSdk;

/**
 * Started by MainActivity at start-up: it gets the X5 browser core ready in the background, so
 * that the first web page the user opens loads fast, and stops itself once the core is ready.
 */
public class FirstLoadingX5Service extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        QbSdk.preInit(getApplicationContext(), new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished() {
                stopSelf();
            }
        });
        return START_NOT_STICKY;
    }
}
