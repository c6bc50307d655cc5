/*
 * Cancel button of the delete-history dialog; it closes the dialog and leaves stored history
 * unchanged.
 */
package com.oa.eastfirst.view.search;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final SearchHistoryView owner;
    private final Dialog dialog;

    DismissClickListener(SearchHistoryView shv,Dialog dialog){
        owner = shv;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
