/*
 * Runs once the fade view has been measured. It stores the view's height, and that height plus the
 * title height as the top layout's maximum.
 */
package com.oa.eastfirst.fragemnt;

import com.liantong.browser.R;

class MeasureTitleTask implements Runnable
{
    final InitLayoutTask owner;
    
    MeasureTitleTask(InitLayoutTask initlayouttask)
    {
        owner = initlayouttask;
    }

    @Override
    public void run()
    {
        owner.fragment.topViewHeight = owner.fragment.topView.getFadeView().getMeasuredHeight();
        // Example: a 300 px fade view and a 144 px title give 444.
        owner.fragment.topLayoutMaxHeight = owner.fragment.topViewHeight + owner.fragment.mainActivity.getResources().getDimensionPixelSize(R.dimen.title_height);
    }
}
