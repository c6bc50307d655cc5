/*
 * Click listener for one website grid cell that passes the click to ApkInstaller.handleClick with
 * a SiteClickAction carrying the same site and position, so the site is opened through that
 * callback.
 */
package com.oa.eastfirst.view;

import android.view.View;

import com.oa.eastfirst.domain.WebsiteInfo;
import com.oa.eastfirst.misc.ApkInstaller;

class GridItemClickListener implements View.OnClickListener {
    final WebsiteGridAdapter adapter;
    private final int position;
    private final WebsiteInfo websiteInfo;

    GridItemClickListener(WebsiteGridAdapter adapter, WebsiteInfo websiteInfo, int position) {
        this.adapter = adapter;
        this.position = position;
        this.websiteInfo = websiteInfo;
    }


    @Override
    public void onClick(View v) {
        ApkInstaller.handleClick(v, new SiteClickAction(this, websiteInfo, position));


    }
}
