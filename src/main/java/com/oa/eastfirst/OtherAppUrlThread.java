package com.oa.eastfirst;

/**
 * MainActivity 内部工具线程
 */
class OtherAppUrlThread extends Thread {

    final MainActivity owner;

    OtherAppUrlThread(com.oa.eastfirst.MainActivity mainactivity) {
        super();
        owner = mainactivity;
    }

    @Override
    public void run() {
        // Download links are not opened as pages; only other URLs go to openUrl.
        if (!MainActivity.isDownloadUrl(owner, MainActivity.sAddressForOtherApp)) {
            owner.openUrl(MainActivity.sAddressForOtherApp);
        }
    }
}
