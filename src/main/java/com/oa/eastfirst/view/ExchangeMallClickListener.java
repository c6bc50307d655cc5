/*
 * Opens the exchange mall screen from the integral page, but only when the device has a network
 * connection; offline, it shows a short no-internet toast instead.
 */
package com.oa.eastfirst.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.liantong.browser.R;
import com.oa.eastfirst.activity.ExchangeMallActivity;
import com.oa.eastfirst.misc.AppContextHolder;
import com.oa.eastfirst.misc.NetworkUtils;
import com.oa.eastfirst.misc.ToastUtils;
import com.songheng.framework.util.DeviceIdProvider;

class ExchangeMallClickListener implements View.OnClickListener {
    ExchangeMallClickListener(MainIntegralPage outer) {
        host = outer;
    }

    private final MainIntegralPage host;

    @Override
    public void onClick(View v) {
        if (!NetworkUtils.isConnected(AppContextHolder.getContext())) {
            ToastUtils.show(AppContextHolder.getContext(), host.context.getString(R.string.no_internet),
                    Toast.LENGTH_SHORT);
        } else {
            // host.context must be an Activity here, because starting the screen and overriding
            // its transition need one; the slide-in-right animation replaces the default
            // transition.
            Activity activity = (Activity) host.context;
            Intent exchangeIntent = new Intent(host.context, ExchangeMallActivity.class);
            activity.startActivity(exchangeIntent);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }
}
