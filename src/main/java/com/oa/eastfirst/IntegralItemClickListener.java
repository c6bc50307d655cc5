/*
 * Item handler for the integral menu list. Rows other than 5 need a login, so a logged-out user is
 * sent to the login screen with a toast. A logged-in user gets the points page from row 0, the
 * account's exchange history from row 1 and the rules page from row 2; rows 1 and 2 need a
 * network. Any other row, including 5, does nothing.
 */
package com.oa.eastfirst;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.liantong.browser.R;
import com.oa.eastfirst.activity.IntegralRuleActivity;
import com.oa.eastfirst.activity.LoginActivity;
import com.oa.eastfirst.account.AccountManager;
import com.oa.eastfirst.message.IntegralExchangeDetailActivity;
import com.oa.eastfirst.misc.AppContextHolder;
import com.oa.eastfirst.misc.IntegralUrls;
import com.oa.eastfirst.misc.NetworkUtils;
import com.songheng.framework.util.DeviceIdProvider;

/**
 * IntegralActivity中的Item点击事件监听器
 *
 */
class IntegralItemClickListener implements AdapterView.OnItemClickListener {

    final IntegralActivity activity;

    IntegralItemClickListener(IntegralActivity integralactivity) {
        activity = integralactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        // Example: a logged-out tap on row 2 opens login, but a logged-out tap on row 5 passes the
        // gate and reaches the switch, which has no case for it.
        if (!AccountManager.getInstance(AppContextHolder.getContext()).isLoggedIn() && position != 5) {
            Intent intent = new Intent(activity, LoginActivity.class);
            // Started for a result under request code 1, so the login outcome returns to the
            // integral activity.
            activity.startActivityForResult(intent, 1);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            AppContextHolder.showToast(activity, activity.getString(R.string.please_login_first));
        } else {
            switch (position) {
                case 0:
                    // The class name is fully qualified because this package has its own
                    // IntegralActivity, the type of the activity that owns this listener.
                    Intent intent = new Intent(activity, com.oa.eastfirst.message.IntegralActivity.class);
                    intent.putExtra("url", IntegralUrls.pointUrl);
                    activity.startActivity(intent);
                    break;
                case 1:
                    // Offline, a short toast is shown and the handler returns without opening
                    // anything.
                    if (!NetworkUtils.isConnected(activity)) {
                        com.oa.eastfirst.misc.ToastUtils.show(activity,
                                activity.getString(R.string.no_internet), Toast.LENGTH_SHORT);
                        return;
                    }
                    // The login info is checked here in addition to isLoggedIn, because the URL
                    // below needs the stored accid.
                    if (AccountManager.getInstance(AppContextHolder.getContext()).getLoginInfo(activity) == null) {
                        Intent intent2 = new Intent(activity, LoginActivity.class);
                        // Unlike the login gate above, no slide transition is applied here.
                        activity.startActivityForResult(intent2, 1);
                        AppContextHolder.showToast(activity, activity.getString(R.string.please_login_first));
                    } else {
                        Intent intent2 = new Intent(activity, IntegralExchangeDetailActivity.class);
                        // The account id is appended directly to the path, so accid 123 gives a
                        // URL ending in /accid/123.
                        intent2.putExtra("url", "http://points.example/history2/index/accid/"
                                + AccountManager.getInstance(AppContextHolder.getContext()).getLoginInfo(activity).getAccid());
                        activity.startActivity(intent2);
                    }
                    break;
                case 2:
                    boolean networkEnabled = NetworkUtils.isConnected(AppContextHolder.getContext());
                    if (!networkEnabled) {
                        AppContextHolder.showToast(activity, activity.getString(R.string.no_internet));
                    } else {
                        Intent intent2 = new Intent(activity, IntegralRuleActivity.class);
                        activity.startActivity(intent2);
                        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                    break;
                default:
                    break;
            }
        }

    }
}
