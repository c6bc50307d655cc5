/*
 * Dialog button handler that only closes the dialog, for buttons that need no other action.
 */
package com.oa.eastfirst.misc;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    DismissClickListener() {
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
