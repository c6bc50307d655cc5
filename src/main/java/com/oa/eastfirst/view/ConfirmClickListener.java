package com.oa.eastfirst.view;

import android.view.View;

/**
 * Confirm returns the edited title and address as the result to save.
 */
class ConfirmClickListener implements View.OnClickListener {
    private final EditNeturlActivity activity;

    ConfirmClickListener(EditNeturlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.doBack(v);
    }
}
