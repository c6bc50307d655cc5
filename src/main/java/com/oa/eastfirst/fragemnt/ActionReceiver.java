/*
 * Dispatches broadcasts meant for the news fragment by their action string. One action opens a URL
 * in the fragment, one closes the main activity's menu, one saves a title and URL as a home
 * website, and one refreshes the weather in the top view. Any other action passes every test and
 * is ignored.
 */
package com.oa.eastfirst.fragemnt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.liantong.browser.R;
import com.oa.eastfirst.db.BookmarkStore;
import com.oa.eastfirst.domain.SaveUrlBO;
import com.oa.eastfirst.misc.AppContextHolder;

class ActionReceiver extends BroadcastReceiver
{

    /**
     * Fragment whose activity, top view and website grid the branches act on.
     */
    final NewsFragment fragment;

    ActionReceiver(NewsFragment newsfragment)
    {
        fragment = newsfragment;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (!intent.getAction().equals("com.dftt.addwebview"))
        {
            if (intent.getAction().equals("com.dftt.CLOSEMENU"))
            {
                fragment.mainActivity.closeOrOpenMenu(true);
                return;
            }
            if (intent.getAction().equals("com.dftt.save_url_to_home_icon"))
            {
                // Title and url come from the intent's extras, so the sender is expected to attach
                // a bundle.
                Bundle bundle = intent.getExtras();
                String title = bundle.getString("title");
                SaveUrlBO saveurlbo = new SaveUrlBO();
                saveurlbo.setTitle(title);
                String url = bundle.getString("url");
                saveurlbo.setUrl(url);
                if (saveurlbo != null)
                {
                    BookmarkStore bookmarkstore = new BookmarkStore(context);
                    // A URL that is already stored only raises a toast. Otherwise it is saved and
                    // the website grid is redrawn so the new entry appears.
                    if (bookmarkstore.isSaved(saveurlbo))
                    {
                        AppContextHolder.showToast(fragment.mainActivity, context.getString(R.string.already_saved_neturl));
                        return;
                    }
                    bookmarkstore.save(saveurlbo, false);
                    fragment.showWebsites();
                    return;
                }
            } else if (intent.getAction().equals("com.dftt.WEATHER"))
            {
                fragment.topView.refreshWeather();
                return;
            }
        } else
        {
            // The addwebview action carries the page address in its url extra.
            String url = intent.getStringExtra("url");
            fragment.openUrl(url);
        }
    }
}
