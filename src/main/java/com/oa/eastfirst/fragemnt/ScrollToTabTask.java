package com.oa.eastfirst.fragemnt;

class ScrollToTabTask
    implements Runnable
{

    final NewsFragment fragment;
    private final boolean scrollToEnd;

    ScrollToTabTask(NewsFragment newsfragment, boolean flag)
    {
        fragment = newsfragment;
        scrollToEnd = flag;
    }

    @Override
    public void run()
    {
        fragment.restoreTopLayout();
        if (!fragment.topLayoutDisabled)
        {
            fragment.topLayoutDisabled = false;
            fragment.setCurrentPage(-1 + fragment.pageViews.size());
            return;
        }
        fragment.topLayout.setVisibility(0);
        if (scrollToEnd)
        {
            fragment.setCurrentPage(1);
            return;
        } else
        {
            fragment.setCurrentPage(-1 + fragment.pageViews.size());
            return;
        }
    }
}
