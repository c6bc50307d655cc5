/*
 * Background task that downloads a touch icon from the given URL into the icon cache as
 * "<fileName>.png", using the chrome client's controller context; onReceivedTouchIconUrl has
 * already built the file name from the host.
 */
package com.oa.eastfirst.view;

import com.oa.eastfirst.misc.AppConstants;
import com.oa.eastfirst.misc.ImageLoader;

class SaveTouchIconRunnable implements Runnable {
    private final String url;
	private final String fileName;

	SaveTouchIconRunnable(BrowserChromeClient owner, String url, String fileName) {
		this.owner = owner;
		this.url = url;
		this.fileName = fileName;
	}

    @Override
    public void run() {
        ImageLoader.download(url, owner.controller.context,
            AppConstants.webIconCachePath
                + "/" + fileName + ".png");
    }
	final BrowserChromeClient owner;
}
