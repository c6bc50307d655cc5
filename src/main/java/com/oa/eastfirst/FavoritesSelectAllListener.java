/*
 * Toggles select-all on the favorites activity. The button's own label serves as the toggle state.
 */
package com.oa.eastfirst;

import android.view.View;

import com.liantong.browser.R;

class FavoritesSelectAllListener implements View.OnClickListener {
    FavoritesSelectAllListener(FavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // When the label equals the select-all text, everything is selected and the label switches
        // to the cancel text. Any other label deselects everything and restores the select-all
        // text, so the label must only ever hold these two strings.
        if (activity.selectAllText.getText()
                .equals(activity.getString(R.string.select_all))) {
            activity.selectAll(true);
            activity.selectAllText.setText(R.string.select_all_cancel);
            return;
        } else {
            activity.selectAllText.setText(R.string.select_all);
            activity.selectAll(false);
            return;
        }
    }

    final FavoritesActivity activity;
}
