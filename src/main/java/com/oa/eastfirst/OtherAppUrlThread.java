/*
 * Worker thread that reads MainActivity.sAddressForOtherApp once and opens it in the main screen
 * unless isDownloadUrl returns true for it.
 */
package com.oa.eastfirst;

/**
 * MainActivity 内部工具线程
 */
class OtherAppUrlThread extends Thread {

    final MainActivity owner;

    OtherAppUrlThread(MainActivity mainactivity) {
        super();
        owner = mainactivity;
    }

    @Override
    public void run() {
        String url = MainActivity.sAddressForOtherApp;
        if (!MainActivity.isDownloadUrl(owner, url)) {
            owner.openUrl(url);
        }
    }
}
