/*
 * Receives one downloaded website icon file and turns it into a home-screen shortcut for that
 * website. ShortcutIconTask creates one callback per website and supplies the fragment whose
 * activity is used. The WebsiteInfo gives the shortcut's URL and title.
 */
package com.oa.eastfirst.fragemnt;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.oa.eastfirst.MainActivity;
import com.oa.eastfirst.domain.WebsiteInfo;
import com.oa.eastfirst.misc.ImageLoader;
import com.songheng.framework.util.DeviceIdProvider;

import java.io.File;

class IconDownloadCallback extends AjaxCallback
{

    final ShortcutIconTask task;
    private final WebsiteInfo info;

    IconDownloadCallback(ShortcutIconTask shortcuticontask, WebsiteInfo websiteinfo)
    {
        task = shortcuticontask;
        info = websiteinfo;
    }

    @Override
    public void callback(String url, Object object, AjaxStatus status)
    {
        saveShortcut(url, (File)object, status);
    }

    public void saveShortcut(String url, File file, AjaxStatus status)
    {
        // The base callback runs first, with the typed file, before the shortcut is built.
        super.callback(url, file, status);
        // URLs that contain this substring get the overload that also names MainActivity as the
        // target class, and all others get the plain overload. A null file yields a shortcut with
        // a null bitmap.
        if (info.getUrl().toLowerCase().contains("taobao"))
        {
            DeviceIdProvider.createShortcut(task.fragment.mainActivity, MainActivity.class, info.getUrl(), info.getTitle(), file == null ? null : ImageLoader.loadBitmap(task.fragment.mainActivity, file.getAbsolutePath()));
            return;
        } else
        {
            DeviceIdProvider.createShortcut(task.fragment.mainActivity, info.getUrl(), info.getTitle(), file == null ? null : ImageLoader.loadBitmap(task.fragment.mainActivity, file.getAbsolutePath()));
            return;
        }
    }
}
