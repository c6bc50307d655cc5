package com.oa.eastfirst.activity;

import android.os.Bundle;

import com.oa.eastfirst.message.IntegralActivity;
import com.oa.eastfirst.misc.IntegralUrls;

/**
 * The points rules: the page IntegralUrls.integralRuleUrl in the points web page.
 */
public class IntegralRuleActivity extends IntegralActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("url", IntegralUrls.integralRuleUrl);
        super.onCreate(savedInstanceState);
    }
}
