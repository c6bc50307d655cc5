/*
 * Dialog button handler that only closes the dialog; the download prompt uses it as its cancel
 * action.
 */
package com.oa.eastfirst;

import android.content.DialogInterface;

class DialogDismissListener implements
        DialogInterface.OnClickListener {

    final DownloadPromptRunnable owner;

    DialogDismissListener(DownloadPromptRunnable downloadpromptrunnable) {
        owner = downloadpromptrunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
