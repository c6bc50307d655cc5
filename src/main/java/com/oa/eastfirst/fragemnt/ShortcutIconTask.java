/*
 * Starts one icon download per website in the list. Each file is saved under a numbered name, and
 * each download finishes in an IconDownloadCallback that creates the shortcut.
 */
package com.oa.eastfirst.fragemnt;

import com.androidquery.AQuery;
import com.oa.eastfirst.domain.WebsiteInfo;
import com.oa.eastfirst.misc.AppConstants;

import java.io.File;
import java.util.Iterator;
import java.util.List;

class ShortcutIconTask
    implements Runnable
{

    final NewsFragment fragment;
    private final List websites;

    ShortcutIconTask(NewsFragment newsfragment, List list)
    {
        fragment = newsfragment;
        websites = list;
    }

    @Override
    public void run()
    {
        AQuery aquery = new AQuery(fragment.mainActivity);
        WebsiteInfo websiteinfo;
        String suffix;
        // The download sits in the loop's update clause, so it runs after the body has set
        // websiteinfo and suffix. Example: the item at index 2 with image .../logo.png saves to
        // icon_shortcut2.png under otherFilesPath.
        for (Iterator iterator = websites.iterator(); iterator.hasNext(); aquery.download(websiteinfo.getImageUrl(), new File((new StringBuilder(String.valueOf(AppConstants.otherFilesPath))).append("/icon_shortcut").append(websites.indexOf(websiteinfo)).append(suffix).toString()), new IconDownloadCallback(this, websiteinfo)))
        {
            websiteinfo = (WebsiteInfo)iterator.next();
            // The extension is everything from the URL's last dot. A URL with no dot gets none.
            suffix = websiteinfo.getImageUrl().lastIndexOf(".") < 0 ? "" : websiteinfo.getImageUrl().substring(websiteinfo.getImageUrl().lastIndexOf("."));
        }

    }
}
