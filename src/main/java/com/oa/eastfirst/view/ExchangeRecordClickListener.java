/*
 * Guards the integral page's exchange-record entry with two checks in order: a network connection,
 * then a logged-in account. Offline shows a no-internet toast, and a logged-out user is sent to
 * the login screen. Only when both checks pass does it open the exchange record screen.
 */
package com.oa.eastfirst.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.liantong.browser.R;
import com.oa.eastfirst.account.AccountManager;
import com.oa.eastfirst.activity.ExchangeRecordActivity;
import com.oa.eastfirst.activity.LoginActivity;
import com.oa.eastfirst.misc.AppContextHolder;
import com.oa.eastfirst.misc.NetworkUtils;
import com.oa.eastfirst.misc.ToastUtils;
import com.songheng.framework.util.DeviceIdProvider;

class ExchangeRecordClickListener implements View.OnClickListener {
    ExchangeRecordClickListener(MainIntegralPage outer) {
        host = outer;
    }

    private final MainIntegralPage host;

    @Override
    public void onClick(View v) {
        // The cast runs before any check, so host.context must be an Activity even on the offline
        // path.
        Activity activity = (Activity) host.context;
        if (!NetworkUtils.isConnected(AppContextHolder.getContext())) {
            ToastUtils.show(AppContextHolder.getContext(), host.context.getString(R.string.no_internet),
                    Toast.LENGTH_SHORT);
        } else if (!AccountManager.getInstance(AppContextHolder.getContext()).isLoggedIn()) {
            // Login starts for a result with request code 1, and a please-login toast tells the
            // user why the record screen did not open.
            activity.startActivityForResult(new Intent(activity, LoginActivity.class), 1);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            AppContextHolder.showToast(host.context, host.context.getString(R.string.please_login_first));
        } else {
            Intent exchangeIntent = new Intent(host.context, ExchangeRecordActivity.class);
            activity.startActivity(exchangeIntent);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }
}
