/*
 * Item handler for the bandwidth product grid on the integral screen. A logged-out user is sent to
 * login with a toast. A logged-in user gets the product detail page for the tapped bandwidth,
 * built from the account id and that bandwidth with its M removed.
 */
package com.oa.eastfirst;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.liantong.browser.R;
import com.oa.eastfirst.activity.LoginActivity;
import com.oa.eastfirst.account.AccountManager;
import com.oa.eastfirst.misc.AppContextHolder;

/**
 * IntegralActivity中的Product Grid点击事件监听器
 *
 */
class IntegralProductClickListener implements AdapterView.OnItemClickListener {
    final IntegralActivity activity;

    IntegralProductClickListener(IntegralActivity integralactivity) {
        activity = integralactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        if (!AccountManager.getInstance(AppContextHolder.getContext()).isLoggedIn()) {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivityForResult(intent, 1);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            AppContextHolder.showToast(activity, activity.getString(R.string.please_login_first));
        } else {
            // The position indexes bandwidthList directly, so the grid must show that list in the
            // same order.
            String bandwidth = activity.bandwidthList.get(position);
            // Every "M" is removed, so "20M" becomes type "20" and "M" alone becomes an empty
            // type.
            String type = bandwidth.replace("M", "");
            // getLoginInfo is dereferenced directly, so this path relies on a logged-in state
            // always having stored login info.
            String url = "http://shop.example/product_detail.php?accid="
                    + AccountManager.getInstance(AppContextHolder.getContext()).getLoginInfo(activity).getAccid()
                    + "&type=" + type;
            if (url != null) {
                Intent intent = new Intent(activity, com.oa.eastfirst.message.IntegralActivity.class);
                intent.putExtra("url", url);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
    }
}
