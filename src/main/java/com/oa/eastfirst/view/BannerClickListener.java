/*
 * Handles a tap on a banner ad by broadcasting the processed ad URL so a web view opens it, then
 * logs a numbered analytics event for that banner slot.
 */
package com.oa.eastfirst.view;

import android.content.Intent;
import android.view.View;

import com.oa.eastfirst.MainActivity;
import com.oa.eastfirst.entity.AdItem;
import com.oa.eastfirst.fragemnt.NewsFragment;
import com.umeng.analytics.MobclickAgent;

class BannerClickListener implements View.OnClickListener {
    final AdPagerManager owner;
    private final AdItem adItem;
    private final int position;

    BannerClickListener(AdPagerManager manager, AdItem item, int pos) {
        owner = manager;
        adItem = item;
        position = pos;
    }

    @Override
    public void onClick(View v) {

        // When both NewsFragment flags are set, the tap is dropped and nothing is broadcast or
        // logged.
        if (NewsFragment.isTouchMoved && NewsFragment.isPullingDown) {
            return;
        }
        Intent intent = new Intent("com.dftt.addwebview");
        intent.putExtra("url", MainActivity.processUrl(adItem.url, owner.context));
        owner.context.sendBroadcast(intent);
        // position is zero-based, so position 0 logs "banner01" and position 11 logs "banner12".
        MobclickAgent.onEvent(owner.context, "banner" + String.format("%02d", position + 1));

    }
}
