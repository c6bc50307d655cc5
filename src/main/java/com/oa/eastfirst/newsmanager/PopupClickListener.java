/*
 * Handles a tap on the popup image. It stores the item's share result URL in
 * BaseApplication.sUrlGetFlow, broadcasts a "com.dftt.addwebview" intent carrying the item's URL
 * after MainActivity.processUrl, and dismisses the popup. The owning HomePopupAd is reached
 * through the PopupImageCallback that made this listener.
 */
package com.oa.eastfirst.newsmanager;

import android.content.Intent;
import android.view.View;

import com.oa.eastfirst.MainActivity;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.entity.AdItem;

class PopupClickListener implements View.OnClickListener {
    final PopupImageCallback parent;
    private final AdItem item;

    PopupClickListener(PopupImageCallback parent, AdItem item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        BaseApplication.sUrlGetFlow = item.shareResultUrl;
        Intent intent = new Intent("com.dftt.addwebview");
        String url = MainActivity.processUrl(item.url, parent.owner.context);
        intent.putExtra("url", url);
        parent.owner.context.sendBroadcast(intent);
        parent.owner.dialog.dismiss();
    }
}
