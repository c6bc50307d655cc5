/*
 * Forwards a click to each listener in the owner's clickListeners, in list order, as
 * clickSecondButton, skipping null entries.
 */
package com.oa.eastfirst.view;

import android.view.View;

class GoButtonClickListener implements View.OnClickListener {
    private final BottomBarMenu owner;

    GoButtonClickListener(BottomBarMenu owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        for (BottomBarMenu.MenuListener listener : owner.clickListeners) {
            if (listener != null) {
                listener.clickSecondButton();
            }
        }
    }
}
