/*
 * Forwards a click to each non-null listener in the owning BottomBarMenu's clickListeners by
 * calling its clickFourthButton.
 */
package com.oa.eastfirst.view;

import android.view.View;

class WindowButtonClickListener implements View.OnClickListener {
    private final BottomBarMenu owner;

    WindowButtonClickListener(BottomBarMenu owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        for (BottomBarMenu.MenuListener listener : owner.clickListeners) {
            if (listener != null) {
                listener.clickFourthButton();
            }
        }
    }
}
