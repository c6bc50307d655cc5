/*
 * Runs the non-data-URL download on its own thread by passing the listener's activity and URL to
 * MainActivity.isDownloadUrl.
 */
package com.oa.eastfirst.view.browser;

import com.oa.eastfirst.MainActivity;

class DownloadThread extends Thread {
    final ContextMenuHandler.DownloadMenuItemListener listener;


    DownloadThread(ContextMenuHandler.DownloadMenuItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        super.run();
        MainActivity.isDownloadUrl(listener.activity,listener.extraUrl);
    }
}
