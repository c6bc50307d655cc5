package com.tencent.smtt.sdk;

import android.content.Context;

/**
 * Stand-in for the X5 browser core's set-up class (a renderer, not rebuilt): there is no X5 core
 * to download, so the download switches have no effect; the framework WebView that the stand-in
 * uses is ready at once, so preInit reports both steps finished.
 */
public class QbSdk {
    private static boolean coreInited;

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished();
    }

    public static void allowThirdAppDownload(boolean allow) {
    }

    public static void setDownloadWithoutWifi(boolean allow) {
    }

    public static boolean isTbsCoreInited() {
        return coreInited;
    }

    public static void preInit(Context context, PreInitCallback callback) {
        coreInited = true;
        callback.onCoreInitFinished();
        callback.onViewInitFinished();
    }
}
