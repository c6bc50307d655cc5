/*
 * Confirm button of the delete-history dialog: a non-empty keyword removes that entry, while an
 * empty or null keyword clears all history, and the dialog is dismissed in both cases.
 */
package com.oa.eastfirst.view.search;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final SearchHistoryView owner;
    private final String keyword;
    private final Dialog dialog;

    DeleteClickListener(SearchHistoryView shv,String keyword, Dialog dialog){
        owner=shv;
        this.keyword = keyword;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        if (!TextUtils.isEmpty(keyword)) {
            owner.removeHistory(keyword);
        }else{
            owner.clearHistory();
        }
        dialog.dismiss();
    }
}
