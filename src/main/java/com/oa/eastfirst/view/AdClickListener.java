/*
 * Sends an ad item to the in-app web view. A click stores the item's share-result URL in a static
 * field on BaseApplication. It then broadcasts an intent with action "com.dftt.addwebview" that
 * carries the item's URL after MainActivity.processUrl has handled it with the host view's
 * context.
 */
package com.oa.eastfirst.view;

import android.content.Intent;
import android.view.View;

import com.oa.eastfirst.MainActivity;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.entity.AdItem;

class AdClickListener implements View.OnClickListener {
    private final AdItem adItem;

    AdClickListener(HomeTopPartView host, AdItem adItem) {
        this.adItem = adItem;
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        BaseApplication.sUrlGetFlow = adItem.shareResultUrl;
        Intent webViewIntent = new Intent("com.dftt.addwebview");
        webViewIntent.putExtra("url", MainActivity.processUrl(adItem.url, host.context));
        host.context.sendBroadcast(webViewIntent);
    }
    final HomeTopPartView host;
}
