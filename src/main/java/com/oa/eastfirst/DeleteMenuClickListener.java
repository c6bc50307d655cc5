/*
 * Runs when a delete entry in a popup menu is tapped. It builds a confirmation prompt from the
 * item's title, asks the favorites activity to show the delete dialog, then dismisses the popup.
 */
package com.oa.eastfirst;

import android.view.View;
import android.widget.PopupWindow;

import com.liantong.browser.R;
import com.oa.eastfirst.domain.WebsiteInfo;

class DeleteMenuClickListener implements View.OnClickListener {
    DeleteMenuClickListener(FavoritesActivity activity, int action,
            WebsiteInfo info, PopupWindow popupWindow) {
        this.activity = activity;
        this.action = action;
        this.info = info;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view) {
        // Action 0 uses the bookmark-delete text and dialog code 0. Any other action uses the
        // history-delete text and code 2. For a title "News" the prompt reads "<delete
        // text>:News?".
        if (action == 0) {
            String content = (new StringBuilder(
                    String.valueOf(activity
                            .getString(R.string.delete_book))))
                    .append(":").append(
                            info.getTitle()).append("?").toString();
            activity.showDeleteDialog(content, 0, null, info);
        } else {
            String content = (new StringBuilder(
                    String.valueOf(activity
                            .getString(R.string.delete_history))))
                    .append(":").append(
                            info.getTitle()).append("?").toString();
            activity.showDeleteDialog(content, 2, null, info);
        }
        // The popup is dismissed after the dialog is requested, in both branches.
        popupWindow.dismiss();
    }

    private final WebsiteInfo info;
    final FavoritesActivity activity;
    private final int action;
    private final PopupWindow popupWindow;
}
