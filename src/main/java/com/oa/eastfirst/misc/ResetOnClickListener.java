package com.oa.eastfirst.misc;

import android.content.DialogInterface;

class ResetOnClickListener implements DialogInterface.OnClickListener {
    final FileDownloader owner;

    ResetOnClickListener(FileDownloader downloader) {
        owner = downloader;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // hasError is cleared only after beginDownload returns, so beginDownload still sees the
        // earlier value.
        owner.beginDownload();
        owner.hasError = false;
        dialog.dismiss();
        return;
    }
}
