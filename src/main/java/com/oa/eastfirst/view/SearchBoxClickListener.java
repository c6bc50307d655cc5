/*
 * Tapping the search box broadcasts the add-webview action with an empty url extra instead of a
 * page address.
 */
package com.oa.eastfirst.view;

import android.content.Intent;
import android.view.View;

class SearchBoxClickListener implements View.OnClickListener {
    final HomeTopPartView homeView;

    SearchBoxClickListener(HomeTopPartView homeTopPartView) {
        homeView = homeTopPartView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent("com.dftt.addwebview");
        intent.putExtra("url", "");
        homeView.context.sendBroadcast(intent);
    }
}
