/*
 * Defers a URL load until an action fires: onAction has the fragment load the URL stored at
 * construction, passing the stored flag for collapsing the top header.
 */
package com.oa.eastfirst.fragemnt;

import com.oa.eastfirst.callback.ActionCallback;

class LoadUrlCallback
    implements ActionCallback
{

    final NewsFragment fragment;
    private final String url;
    private final boolean collapseTop;

    LoadUrlCallback(NewsFragment newsfragment, String url, boolean collapseTop)
    {
        fragment = newsfragment;
        this.url = url;
        this.collapseTop = collapseTop;
    }

    @Override
    public void onAction()
    {
        fragment.loadUrl(url, collapseTop);
    }
}
