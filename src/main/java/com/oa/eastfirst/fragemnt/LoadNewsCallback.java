package com.oa.eastfirst.fragemnt;

import com.oa.eastfirst.callback.ActionCallback;

class LoadNewsCallback
    implements ActionCallback
{

    final NewsFragment fragment;
    private final String url;
    private final boolean animated;

    LoadNewsCallback(NewsFragment newsfragment, String s, boolean flag)
    {
        fragment = newsfragment;
        url = s;
        animated = flag;
    }

    @Override
    public void onAction()
    {
        fragment.loadUrl(url, animated);
    }
}
