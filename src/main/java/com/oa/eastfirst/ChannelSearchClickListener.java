/*
 * Click handler on the channel manager that saves the channel choices, then opens news search with
 * a slide-in from the right.
 */
package com.oa.eastfirst;

import android.content.Intent;
import android.view.View;

import com.liantong.browser.R;

/**
 * ChannelManagerActivity中的搜索按钮点击监听器
 */
class ChannelSearchClickListener implements
        View.OnClickListener {
    final ChannelManagerActivity owner;

    ChannelSearchClickListener(ChannelManagerActivity channelmanageractivity) {
        owner = channelmanageractivity;
    }

    @Override
    public void onClick(View view) {
        // Channels are saved before the search screen starts.
        owner.saveChannel();
        Intent intent = new Intent(owner,
                NewsSearchActivity.class);
        intent.putExtra("type", 1);
        // Started for a result under request code 30, so the search outcome returns to the channel
        // manager.
        owner.startActivityForResult(intent, 30);
        owner.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
