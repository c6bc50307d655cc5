/*
 * UI-thread step that fills the three profit views of the integral screen from a LoginInfo after
 * sync, then reloads that screen's data.
 */
package com.oa.eastfirst;

import com.oa.eastfirst.domain.LoginInfo;

/**
 * LoginInfoUpdateThread内部Runnable工具类
 */
class BonusDisplayRunnable implements Runnable {

	final LoginInfoUpdateThread owner;
	private final LoginInfo info;

	BonusDisplayRunnable(LoginInfoUpdateThread logininfoupdatethread,
			LoginInfo logininfo) {
		owner = logininfoupdatethread;
		info = logininfo;

	}

	@Override
	public void run() {
		// Logged out, all three views show "0" whatever the info holds; logged in, the (int) casts
		// below truncate, so a bonus of 25.7 shows "25".
		if (owner.owner.isLoggedIn()) {
			owner.owner.totalProfitView
					.setText(String.valueOf((int) info.getBonus()));
			owner.owner.yesterdayProfitView.setText(String
					.valueOf((int) info.getYesterdaybonus()));
			// The bonus is divided by 10 as a float and suffixed with MB, so a bonus of 25 shows
			// "2.5MB".
			owner.owner.todayProfitView.setText((new StringBuilder(String.valueOf(info.getBonus() / 10F))).append("MB").toString());
		} else {
			owner.owner.totalProfitView.setText("0");
			owner.owner.yesterdayProfitView.setText("0");
			owner.owner.todayProfitView.setText("0");
		}
		// The header follows the synced login; logged in, today's count is the share count.
		owner.owner.initData();

	}
}
