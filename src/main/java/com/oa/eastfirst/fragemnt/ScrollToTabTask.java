/*
 * Restores the top layout and moves the pager. With the top layout enabled it goes to the last
 * page. Otherwise it shows the layout and picks page 1 or the last page according to the flag.
 */
package com.oa.eastfirst.fragemnt;

import android.view.View;

class ScrollToTabTask
    implements Runnable
{

    final NewsFragment fragment;
    private final boolean toPageOne;

    ScrollToTabTask(NewsFragment newsfragment, boolean toPageOne)
    {
        fragment = newsfragment;
        this.toPageOne = toPageOne;
    }

    @Override
    public void run()
    {
        fragment.restoreTopLayout();
        if (!fragment.topLayoutDisabled)
        {
            fragment.topLayoutDisabled = false;
            fragment.setCurrentPage(fragment.pageViews.size() - 1);
            return;
        }
        fragment.topLayout.setVisibility(View.VISIBLE);
        // toPageOne matters only on this path; the enabled path ignores it.
        if (toPageOne)
        {
            fragment.setCurrentPage(1);
            return;
        } else
        {
            fragment.setCurrentPage(fragment.pageViews.size() - 1);
            return;
        }
    }
}
