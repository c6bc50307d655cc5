package com.oa.eastfirst.view.browser;

import com.oa.eastfirst.MainActivity;

/**
 * Runs the network download off the UI thread, using the activity and URL held by the menu
 * listener.
 */
class DownloadThread extends Thread {
    final ContextMenuHandler.DownloadMenuItemListener downloadTask;


    DownloadThread(ContextMenuHandler.DownloadMenuItemListener ref) {
        downloadTask = ref;
    }

    @Override
    public void run() {
        super.run();
        MainActivity.isDownloadUrl(downloadTask.activity,downloadTask.extraUrl);
    }
}
