/*
 * Opens the qiqu shortcut: the fixed URL when useDefault is set, otherwise the fourth configured
 * site at index 3, which exists whenever useDefault was computed false from five or more sites.
 */
package com.oa.eastfirst.view;

import com.oa.eastfirst.callback.ActionCallback;

class QiquShortcutAction implements ActionCallback {
    final HomeTopPartView homeView;
    private final boolean useDefault;

    QiquShortcutAction(HomeTopPartView homeTopPartView, boolean defaultUrl) {
        homeView = homeTopPartView;
        useDefault = defaultUrl;
    }

    @Override
    public void onAction() {
        if (useDefault) {

            homeView.openUrl("http://qiqu.uc.cn/?uc_param_str=frpfvedncpssntnwbi&fr=android&pf=145&ve=10.7.8.673&dn=5587523544-90722674&cp=isp:%E7%94%B5%E4%BF%A1;prov:%E4%B8%8A%E6%B5%B7;city:%E4%B8%8A%E6%B5%B7;na:%E4%B8%AD%E5%9B%BD;cc:CN;ac:&ss=360x640&nt=2&nw=WIFI&bi=34846&ch=gangxu");
        } else {
            homeView.openUrl(homeView.websites.get(3).getUrl());
        }
    }
}
