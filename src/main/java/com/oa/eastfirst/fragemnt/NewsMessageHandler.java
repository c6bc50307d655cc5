/*
 * Redraws the news fragment through baseShow for messages 0 and 1, and drops every message while a
 * load is running.
 */
package com.oa.eastfirst.fragemnt;

import android.os.Handler;
import android.os.Message;

class NewsMessageHandler extends Handler
{
    final NewsFragment fragment;

    NewsMessageHandler(NewsFragment newsfragment)
    {
        fragment = newsfragment;
    }

    @Override
    public void handleMessage(Message message)
    {
        if (!fragment.isLoading())
        {
            if (message.what == 0)
            {
                // Message 0 ends the first-load phase only once the news list has items. An empty
                // list leaves firstLoad set for the next message.
                if (fragment.firstLoad && fragment.newsList != null && fragment.newsList.size() > 0)
                {
                    fragment.firstLoadDone = true;
                    fragment.firstLoad = false;
                }
                fragment.baseShow(null);
            } else
            if (message.what == 1)
            {
                fragment.baseShow(null);
            }
            // Other what codes reach only the base handler.
            super.handleMessage(message);
        }
    }
}
