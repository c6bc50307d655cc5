/*
 * Dialog button handler that sets the owning FileDownloader's hasError flag and then closes the
 * dialog, so declining leaves the download flagged.
 */
package com.oa.eastfirst.misc;

import android.content.DialogInterface;

class CancelDownloadClickListener implements DialogInterface.OnClickListener {
    final FileDownloader owner;

    CancelDownloadClickListener(FileDownloader downloader) {
        owner = downloader;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.hasError = true;
        dialog.dismiss();
    }
}
