/*
 * Action for the first site shortcut. With the default flag set, it opens a fixed built-in
 * address. Otherwise it opens the URL of entry 0 in the owner's website list, which then needs at
 * least one entry.
 */
package com.oa.eastfirst.view;

import com.oa.eastfirst.callback.ActionCallback;

class FirstSiteCallback implements ActionCallback {
    private final boolean useDefaultSite;

	FirstSiteCallback(HomeTopPartView owner, boolean useDefaultSite) {
        this.owner = owner;
		this.useDefaultSite = useDefaultSite;
    }

    @Override
    public void onAction() {
		if (useDefaultSite) {
			owner.openUrl(
				"http://hao.uc.cn/?uc_param_str=dnfrpfbivecpbtntla&dn=5587523544-90722674&fr=android&pf=145&bi=34846&ve=10.7.8.673&cp=isp:%E7%94%B5%E4%BF%A1;prov:%E4%B8%8A%E6%B5%B7;city:%E4%B8%8A%E6%B5%B7;na:%E4%B8%AD%E5%9B%BD;cc:CN;ac:&bt=UM&nt=2&la=zh-CN&source=zpdh");
		} else {
			owner.openUrl(owner.websites.get(0)
				.getUrl());
		}
    }
	final HomeTopPartView owner;
}
