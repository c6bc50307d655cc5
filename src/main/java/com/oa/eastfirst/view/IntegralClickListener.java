/*
 * Opens the integral screen from the bottom-bar menu for a logged-in, online account, and
 * otherwise sends the user to the login screen for a result.
 */
package com.oa.eastfirst.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.liantong.browser.R;
import com.oa.eastfirst.IntegralActivity;
import com.oa.eastfirst.account.AccountManager;
import com.oa.eastfirst.activity.LoginActivity;

class IntegralClickListener implements View.OnClickListener {
    IntegralClickListener(BottomBarMenu outer, Context context) {
        host = outer;
        this.context = context;
    }

    private final BottomBarMenu host;
    private final Context context;

    @Override
    public void onClick(View v) {
        // The close-menu broadcast goes out first on every click, whichever screen opens next.
        this.context.sendBroadcast(new Intent("com.dftt.CLOSEMENU"));
        Activity activity = (Activity) this.context;
        // Both isLoggedIn and isOnline must hold; failing either one leads to login with request
        // code 1.
        if (AccountManager.getInstance(this.context).isLoggedIn()
                && AccountManager.getInstance(this.context).isOnline()) {
            activity.startActivity(new Intent(activity, IntegralActivity.class));
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            activity.startActivityForResult(new Intent(context, LoginActivity.class), 1);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }

    }

}
