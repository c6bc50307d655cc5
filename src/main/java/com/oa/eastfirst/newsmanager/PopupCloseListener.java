/*
 * Dismisses the HomePopupAd dialog when the close button is tapped, reaching the dialog through
 * the PopupImageCallback that set the listener.
 */
package com.oa.eastfirst.newsmanager;

import android.view.View;

class PopupCloseListener implements View.OnClickListener {
    final PopupImageCallback parent;

    PopupCloseListener(PopupImageCallback owner) {
        parent = owner;
    }

    @Override
    public void onClick(View view) {
        parent.owner.dialog.dismiss();
    }
}
