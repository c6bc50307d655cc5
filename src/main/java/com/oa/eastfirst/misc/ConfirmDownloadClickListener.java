/*
 * Dialog button handler that starts the owning FileDownloader's download, clears its hasError flag
 * and then dismisses the dialog.
 */
package com.oa.eastfirst.misc;

import android.content.DialogInterface;

class ConfirmDownloadClickListener implements DialogInterface.OnClickListener {
    final FileDownloader owner;

    ConfirmDownloadClickListener(FileDownloader downloader) {
        owner = downloader;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.beginDownload();
        owner.hasError = false;
        dialog.dismiss();
    }
}
