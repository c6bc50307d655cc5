/*
 * Opens the shortcut bound to R.id.shipin: a fixed URL with preset query parameters when
 * useDefault is set, otherwise a configured site.
 */
package com.oa.eastfirst.view;

import com.oa.eastfirst.callback.ActionCallback;

class TvShortcutAction implements ActionCallback {
    final HomeTopPartView homeView;
    private final boolean useDefault;

    TvShortcutAction(HomeTopPartView homeTopPartView, boolean defaultUrl) {
        homeView = homeTopPartView;
        useDefault = defaultUrl;
    }

    @Override
    public void onAction() {
        if (useDefault) {

            String tvUrl = "http://tv.uc.cn/index.html?uc_param_str=frdnsnpfvecplabtbmntnwpvsslibieisinipr&fr=android&dn=5587523544-90722674&pf=145&ve=10.7.8.673&cp=isp:%E7%94%B5%E4%BF%A1;prov:%E4%B8%8A%E6%B5%B7;city:%E4%B8%8A%E6%B5%B7;na:%E4%B8%AD%E5%9B%BD;cc:CN;ac:&la=zh-CN&bt=UM&bm=P3W&nt=2&nw=WIFI&pv=3.1&ss=360x640&li=bTkwBNYm2yHx%2FiS89oohKbDVZeE1SlRbOnUAR4ifEjx4&bi=34846&ei=bTkwBM%2B1CeatKUN7j3FKPfM8hlxzeKb6Mg%3D%3D&si=&ni=bTkwBO50PkiF65ud88qaSTS%2BKRu888mCNg6%2FlVK9et1bMQ%3D%3D&pr=UCMobile&ch=localnav&ch2=icon";
            homeView.openUrl(tvUrl);
        } else {
            // Index 2 is the third site; HomeTopPartView passes false only when at least five
            // sites exist, so the index is in range.
            homeView.openUrl(homeView.websites.get(2).getUrl());
        }
    }
}
