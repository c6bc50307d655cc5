/*
 * Background task that writes a site icon into the icon cache. The file name is the host with
 * dots, slashes and colons replaced by underscores, so "m.example.com" becomes
 * "m_example_com.png". A null host writes nothing, and a write failure is only printed.
 */
package com.oa.eastfirst.view;

import android.graphics.Bitmap;

import com.oa.eastfirst.misc.AppConstants;
import com.songheng.framework.util.DeviceIdProvider;

import java.io.IOException;

class SaveIconRunnable implements Runnable {
	private final String host;
    private final Bitmap icon;

	SaveIconRunnable(BrowserChromeClient owner, String host, Bitmap icon) {
		this.owner = owner;
		this.host = host;
		this.icon = icon;
	}

    @Override
    public void run() {
        if (host != null) {
            String path = host.replace(".", "_").replace(
                "/", "_").replace(":", "_");
            try {
                DeviceIdProvider.saveBitmap(icon,
                    AppConstants.webIconCachePath
                        + "/" + path
                        + ".png");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
	final BrowserChromeClient owner;
}
