/*
 * Click listener that makes any view it is set on act like the back key of the activity passed to
 * its constructor.
 */
package com.oa.eastfirst;

import android.app.Activity;
import android.view.View;

public class BackClickListener implements
        View.OnClickListener {

    final Activity owner;

    public BackClickListener(Activity activity) {
        owner = activity;
    }

    @Override
    public void onClick(View view) {
        owner.onBackPressed();
    }
}
