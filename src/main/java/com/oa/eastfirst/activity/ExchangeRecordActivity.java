package com.oa.eastfirst.activity;

import android.os.Bundle;

import com.oa.eastfirst.account.AccountManager;
import com.oa.eastfirst.message.IntegralExchangeDetailActivity;

/**
 * The signed-in account's exchange records, the page the points hub's "exchange records" opens,
 * in the exchange web page.
 */
public class ExchangeRecordActivity extends IntegralExchangeDetailActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("url", "http://points.example/history2/index/accid/" + AccountManager.getInstance(this).getAccid());
        super.onCreate(savedInstanceState);
    }
}
