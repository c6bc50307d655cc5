/*
 * Trampoline opened from a push notification: it reads the "topnewsinfo" bundle, increments the
 * is_first_open_notify counter in preferences, forwards the same bundle to NewsDetailActivity and
 * finishes without showing content of its own.
 */
package com.oa.eastfirst;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import com.oa.eastfirst.base.BaseXINActivity;
import com.oa.eastfirst.misc.AppContextHolder;
import com.oa.eastfirst.misc.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知栏打开新闻详细信息页面
 */
@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
public class NotifyNewsDetailActivity extends BaseXINActivity {
	private String url;
	private String type;
	public static String PAGETYPE_NEWS = "com.oa.eastfity.pagetype.news";
	public static String PAGETYPE_AD = "com.oa.eastfity.pagetype.ad";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		openDetail();
	}

	List<String> pendingItems = new ArrayList<String>();

	private void openDetail() {
		Intent launchIntent = getIntent();
		Bundle bundleinfo = launchIntent.getBundleExtra("topnewsinfo");
		// Requires the "topnewsinfo" extra; without it getBundleExtra returns null and this line
		// throws.
		url = bundleinfo.getString("url");
		type = bundleinfo.getString("type");
		System.out.println("tttt=" + type);
		Intent intent = new Intent(NotifyNewsDetailActivity.this, NewsDetailActivity.class);
		// Counts every open from a notification, starting at 0 when unset, so after the first open
		// it holds 1.
		int openCount = PreferenceUtils.getInt(AppContextHolder.getContext(), "is_first_open_notify", 0);
		openCount++;
		PreferenceUtils.putInt(AppContextHolder.getContext(), "is_first_open_notify", openCount);
		intent.putExtra("topnewsinfo", bundleinfo);// 传递topnewsinfo
		startActivity(intent);
		// Finishing right away keeps this trampoline out of the back stack, so back returns past
		// it.
		finish();
	}
}
