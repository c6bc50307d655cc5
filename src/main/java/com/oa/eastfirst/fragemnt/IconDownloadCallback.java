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
    public void callback(String s, Object obj, AjaxStatus ajaxstatus)
    {
        saveShortcut(s, (File)obj, ajaxstatus);
    }

    public void saveShortcut(String s, File file, AjaxStatus ajaxstatus)
    {
        super.callback(s, file, ajaxstatus);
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
