/*
 * Opens the user center for a logged-in, online account, passing type 1, and otherwise opens the
 * login screen. Both screens start for a result with request code 1 on the user page's activity.
 */
package com.oa.eastfirst.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.liantong.browser.R;
import com.oa.eastfirst.account.AccountManager;
import com.oa.eastfirst.activity.LoginActivity;
import com.oa.eastfirst.activity.UserCenterActivity;

class UserCenterClickListener implements View.OnClickListener {
    UserCenterClickListener(MainUserPage outer) {
        host = outer;
    }

    private final MainUserPage host;

    @Override
    public void onClick(View v) {
        Activity activity = (Activity) host.context;
        // Both isLoggedIn and isOnline must hold; an account that is logged in but offline is sent
        // to login too.
        if (AccountManager.getInstance(host.context).isLoggedIn() && AccountManager.getInstance(host.context).isOnline()) {
            Intent userCenterIntent = new Intent(host.context, UserCenterActivity.class);
            userCenterIntent.putExtra("type", 1);
            activity.startActivityForResult(userCenterIntent, 1);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            activity.startActivityForResult(new Intent(host.context, LoginActivity.class), 1);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }
}
