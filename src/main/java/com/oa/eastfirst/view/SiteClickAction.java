/*
 * Runs when a website grid cell is clicked through ApkInstaller. It first refreshes the home
 * fragment's website list from MainActivity, then opens the site. A URL that passes the check
 * opens in the installed app through the Alibaba SDK's AppLinkService; any other URL is broadcast
 * to the web view and logged as a numbered site event.
 */
package com.oa.eastfirst.view;

import android.content.Intent;

import com.alibaba.sdk.android.AppLinkService;
import com.alibaba.sdk.android.BaseAlibabaSDK;
import com.oa.eastfirst.AppQidProvider;
import com.oa.eastfirst.MainActivity;
import com.oa.eastfirst.callback.ActionCallback;
import com.oa.eastfirst.domain.WebsiteInfo;
import com.oa.eastfirst.misc.ApkInstaller;
import com.oa.eastfirst.misc.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class SiteClickAction implements ActionCallback {
    final GridItemClickListener parent;
    private final WebsiteInfo site;
    private final int position;

    SiteClickAction(GridItemClickListener gridItemClickListener, WebsiteInfo site, int position) {
        parent = gridItemClickListener;
        this.site = site;
        this.position = position;
    }

    @Override
    public void onAction() {
        ((MainActivity) parent.adapter.context).getHomeFragment().updateWebsites(((MainActivity) parent.adapter.context).getWebsiteListInfo());

        // Both conditions must hold, the URL text match and the checked package being installed;
        // otherwise the site opens in the browser.
        if (site != null && site.getUrl() != null && site.getUrl().contains("taobao") && CommonUtils.isAppInstalled(parent.adapter.context, "com.taobao.taobao")) {
            //调用阿里百川SDK打开淘宝客户端
            AppLinkService appLinkService = BaseAlibabaSDK.getService(AppLinkService.class);
            Map<String, String> trackParams = new HashMap<String, String>();
            trackParams.put("isv_code", "home");
            // pid carries the id from AppQidProvider, and back_url gives the app a link to return
            // to.
            trackParams.put("pid", AppQidProvider.getQid(parent.adapter.context));
            trackParams.put("back_url", "tbopen://browser.example/index.html");
            appLinkService.jumpTBURI(parent.adapter.context, site.getUrl(), trackParams);
        } else {
            Intent intent = new Intent("com.dftt.addwebview");
            intent.putExtra("url", site.getUrl());
            parent.adapter.context.sendBroadcast(intent);
            // position is zero-based, so position 0 logs "site01" and position 9 logs "site10".
            MobclickAgent.onEvent(parent.adapter.context, "site" + String.format("%02d", position + 1));
        }
    }
}
