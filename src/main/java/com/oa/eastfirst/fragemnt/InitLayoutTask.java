/*
 * Finishes the news fragment's first layout once its views exist. It reads size resources and
 * measured heights into fragment fields, computes rest positions, fills the pager's pages, and
 * then either opens an address handed in by another app or binds the pages. It posts
 * MeasureTitleTask so the fade view is read after measuring.
 */
package com.oa.eastfirst.fragemnt;

import android.view.View;

import com.liantong.browser.R;
import com.oa.eastfirst.MainActivity;

class InitLayoutTask implements Runnable
{
    final NewsFragment fragment;
    
    InitLayoutTask(NewsFragment newsfragment)
    {
        fragment = newsfragment;
    }

    @Override
    public void run()
    {
        // Resource reads need the fragment to be attached. When it is not, the later steps use
        // whatever values the fields already hold.
        if (fragment.isAdded())
        {
            fragment.topLayoutHeight = fragment.getResources().getDimensionPixelSize(R.dimen.top_layout_height);
            fragment.topView.getFadeView().post(new MeasureTitleTask(this));
            fragment.headerHeight = fragment.getResources().getDimensionPixelSize(R.dimen.title_height);
            fragment.contentOffset = fragment.websiteLayout.getMeasuredHeight();
            // -1 marks titleOffset as unset, so a value kept from before is not overwritten.
            if (fragment.titleOffset == -1.0F)
            {
                fragment.titleOffset = fragment.getResources().getDimensionPixelSize(R.dimen.title_height);
            }
            // Example: a 600 px website layout with a 144 px title gives -(600 - 144) = -456.
            fragment.translationLimit = -(fragment.contentOffset - fragment.getResources().getDimensionPixelSize(R.dimen.title_height));
        }
        fragment.pullRestY = fragment.topLayoutHeight + fragment.contentOffset;
        fragment.websiteRestY = fragment.topLayoutHeight;
        fragment.showTopPageAnimated(true);
        if (fragment.topLayoutDisabled)
        {
            fragment.topLayout.setVisibility(View.GONE);
        }
        // A single page gets the third website list appended as a second page, unless the top
        // layout is disabled.
        if (fragment.pageViews.size() == 1 && !fragment.topLayoutDisabled)
        {
            fragment.pageViews.add(fragment.websiteList3View.getView());
        }
        if (MainActivity.sAddressForOtherApp != null)
        {
            fragment.openUrl(MainActivity.sAddressForOtherApp);
        } else
        {
            fragment.mAdapter.setViews(fragment.pageViews);
            fragment.ruleViewPager.requestLayout();
        }
        if (fragment.topLayoutDisabled)
        {
            fragment.setTopLayoutState(true);
        }
        fragment.touchEnabled = false;
        fragment.showHomePopAd();
        if (fragment.mainActivity != null && fragment.isHome())
        {
            fragment.mainActivity.hideWelcomeView();
        }
    }
}
