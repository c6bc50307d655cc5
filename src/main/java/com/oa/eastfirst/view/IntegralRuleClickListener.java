/*
 * Opens the integral rules screen from the integral page when a network connection exists, and
 * otherwise shows the no-internet message through AppContextHolder instead of a timed toast.
 */
package com.oa.eastfirst.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.liantong.browser.R;
import com.oa.eastfirst.activity.IntegralRuleActivity;
import com.oa.eastfirst.misc.AppContextHolder;
import com.oa.eastfirst.misc.NetworkUtils;

class IntegralRuleClickListener implements View.OnClickListener {
    IntegralRuleClickListener(MainIntegralPage outer) {
        host = outer;
    }

    private final MainIntegralPage host;

    @Override
    public void onClick(View v) {
        if (!NetworkUtils.isConnected(AppContextHolder.getContext())) {
            AppContextHolder.showToast(host.context, host.context.getString(R.string.no_internet));
        } else {
            // The Activity cast is needed only on the connected path, to start the screen and set
            // its slide transition.
            Activity activity = (Activity) host.context;
            Intent integralruleIntent = new Intent(host.context, IntegralRuleActivity.class);
            activity.startActivity(integralruleIntent);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }
}
