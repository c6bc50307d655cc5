/*
 * A panel showing the user's gold totals and today's share count. The constructor inflates the
 * layout, loads login info (starting a LoginSyncTask that is given this page when logged in),
 * wires click listeners, and then fills the texts. refreshViews first zeroes the stored daily
 * share count if the day has changed, then shows the stored bonus amounts divided by 100, or zeros
 * when logged out.
 */
package com.oa.eastfirst.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.liantong.browser.R;
import com.oa.eastfirst.account.AccountManager;
import com.oa.eastfirst.account.LoginSyncTask;
import com.oa.eastfirst.domain.LoginInfo;
import com.oa.eastfirst.misc.AppContextHolder;
import com.oa.eastfirst.misc.CommonUtils;
import com.oa.eastfirst.misc.PreferenceUtils;
import com.oa.eastfirst.prefs.ShareGuidePrefs;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MainIntegralPage extends LinearLayout {

    private View mainIntegralView;

    private View ruleView;

    private View mallView;

    private View recordView;

    private View tipView;

    private TextView goldTotalText;

    private TextView goldYesterdayText;

    private TextView integralTodayText;

    /**
     * The login info read by getData; refreshViews reads its bonus fields only while logged in.
     */
    private LoginInfo loginInfo;

    Context context;

    /**
     * Inflation must come before initViews, which looks up the inflated children, and getData must
     * come before refreshViews, which reads loginInfo.
     */
    public MainIntegralPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.view_main_user_page, this, true);
        this.context = context;
        getData();
        initViews();
        refreshViews();
    }

    public void getData() {
        AccountManager mgr = AccountManager.getInstance(AppContextHolder
                .getContext());
        loginInfo = mgr.getLoginInfo(AppContextHolder.getContext());
        if (mgr.isLoggedIn()) {
            LoginSyncTask task = new LoginSyncTask();
            task.sync(AppContextHolder.getContext(), loginInfo, this,
                    null);
        }
    }

    public void initViews() {
        mainIntegralView = findViewById(R.id.rl_main_integral);
        ruleView = findViewById(R.id.rl_integral_rule);
        mallView = findViewById(R.id.rl_exchange_mall);
        recordView = findViewById(R.id.rl_exchange_record);
        tipView = findViewById(R.id.rl_integral_tip);
        goldTotalText = (TextView) findViewById(R.id.tv_gold_total);
        goldYesterdayText = (TextView) findViewById(R.id.tv_gold_yestoday);
        integralTodayText = (TextView) findViewById(R.id.tv_integral_today);

        ShareGuidePrefs guidePrefs = new ShareGuidePrefs(context);
        if (guidePrefs.isIntegralPageOpened()) {
            // The mall view gets a click listener only when the preference reports the integral
            // page as already opened.
            mallView.setOnClickListener(new ExchangeMallClickListener(this));
        }
        // The record and rule views are wired whether or not the mall view is.
        recordView.setOnClickListener(new ExchangeRecordClickListener(this));
        ruleView.setOnClickListener(new IntegralRuleClickListener(this));
    }

    public void refreshViews() {
        resetShareCountIfNewDay();
        int shareCount = PreferenceUtils.getInt(AppContextHolder.getContext(),
                "share_count", 0);
        // Login state is asked of AccountManager again instead of relying on the loginInfo object.
        if (isLoggedIn()) {
            System.out.println("INTEGRAL===>" + loginInfo.getBonus() + "   "
                    + loginInfo.getYesterdaybonus());
            // Bonus values are shown as hundredths; for example, a bonus of 1234 is shown as
            // "12.34".
            float totalCount = loginInfo.getBonus() / 100.0f;
            goldTotalText.setText(String.valueOf(totalCount));
            float yesCount = loginInfo.getYesterdaybonus() / 100.0f;
            goldYesterdayText.setText(String.valueOf(yesCount));
        } else {
            // Logged-out users see "0.0", which matches the float formatting used when logged in.
            goldTotalText.setText("0.0");
            goldYesterdayText.setText("0.0");
        }

        // The share count is shown whether or not the user is logged in.
        integralTodayText.setText(String.valueOf(shareCount));
    }

    /**
     * 重置分享今日分享次数
     */
    private void resetShareCountIfNewDay() {
        // When CommonUtils reports a different day, the count is zeroed and today's six-digit
        // yyMMdd date is stored under "is_the_same_day_share".
        if (!CommonUtils.isSameDay(AppContextHolder.getContext(),
                System.currentTimeMillis())) {
            PreferenceUtils.putInt(AppContextHolder.getContext(), "share_count",
                    0);
            SimpleDateFormat fm = new SimpleDateFormat("yyMMdd");
            String today = fm.format(new Date(System.currentTimeMillis()));
            PreferenceUtils.putString(AppContextHolder.getContext(),
                    "is_the_same_day_share", today);
        }
    }

    /**
     * Reads the current state from AccountManager on each call.
     */
    private boolean isLoggedIn() {
        AccountManager mgr = AccountManager.getInstance(AppContextHolder
                .getContext());
        return mgr.isLoggedIn();
    }

}
