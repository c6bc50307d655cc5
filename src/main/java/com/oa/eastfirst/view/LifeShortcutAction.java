/*
 * Opens the life shortcut page: the built-in URL when the home view has fewer than five configured
 * sites, otherwise the fifth configured site.
 */
package com.oa.eastfirst.view;

import com.oa.eastfirst.callback.ActionCallback;

class LifeShortcutAction implements ActionCallback {
    final HomeTopPartView homeView;
    private final boolean useDefault;

    LifeShortcutAction(HomeTopPartView homeTopPartView, boolean defaultUrl) {
        homeView = homeTopPartView;
        useDefault = defaultUrl;
    }

    @Override
    public void onAction() {
        if (useDefault) {


            homeView.openUrl("http://go.uc.cn/page/life/life?uc_biz_str=S:custom|C:default&uc_param_str=dnfrpfbivecpbtntlaad&dn=5587523544-90722674&fr=android&pf=145&bi=34846&ve=10.7.8.673&cp=isp:%E7%94%B5%E4%BF%A1;prov:%E4%B8%8A%E6%B5%B7;city:%E4%B8%8A%E6%B5%B7;na:%E4%B8%AD%E5%9B%BD;cc:CN;ac:&bt=UM&nt=2&la=zh-CN&ad=bTkwBPgKPvjOBsUr0nEXq%2FECrG0lccZsGY71ibbpwRt8ihhmhZT9glH0VO8JqwNh5yVJhJTnj%2FyndjRlFuezlkQ%3D&source=flow");
        } else {
            // Index 4 is the fifth entry, which exists because useDefault is false only when there
            // are at least five sites.
            homeView.openUrl(homeView.websites.get(4).getUrl());
        }
    }
}
