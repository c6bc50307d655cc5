package com.oa.eastfirst.fragemnt;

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
        if (fragment.isAdded())
        {
            fragment.topLayoutHeight = fragment.getResources().getDimensionPixelSize(R.dimen.top_layout_height);
            fragment.topView.getContentView().post(new MeasureTitleTask(this));
            fragment.titleHeight = fragment.getResources().getDimensionPixelSize(R.dimen.title_height);
            fragment.websiteLayoutHeight = fragment.websiteLayout.getMeasuredHeight();
            if (fragment.titleOffset == -1.0F)
            {
                fragment.titleOffset = fragment.getResources().getDimensionPixelSize(R.dimen.title_height);
            }
            fragment.translationLimit = -(fragment.websiteLayoutHeight - fragment.getResources().getDimensionPixelSize(R.dimen.title_height));
        }
        fragment.totalHeight = fragment.topLayoutHeight + fragment.websiteLayoutHeight;
        fragment.currentTopHeight = fragment.topLayoutHeight;
        fragment.showTopPageAnimated(true);
        if (fragment.topLayoutDisabled)
        {
            fragment.topLayout.setVisibility(8);
        }
        if (fragment.pageViews.size() == 1 && !fragment.topLayoutDisabled)
        {
            fragment.pageViews.add(fragment.subWebsiteView.getView());
        }
        if (MainActivity.sAddressForOtherApp != null)
        {
            NewsFragment.access$7700(fragment, MainActivity.sAddressForOtherApp);
        } else
        {
            fragment.pagerAdapter.setPages(fragment.pageViews);
            fragment.ruleViewPager.requestLayout();
        }
        if (fragment.topLayoutDisabled)
        {
            NewsFragment.access$7900(fragment, true);
        }
        fragment.voiceInputBusy = false;
        fragment.showHomePopAd();
        if (fragment.mainActivity != null && fragment.isHome())
        {
            fragment.mainActivity.hideWelcomeView();
        }
    }
}
