/*
 * Reports a network error on the main thread: it hides the main activity's progress indicator,
 * then shows the net_error toast.
 */
package com.oa.eastfirst.fragemnt;

import com.liantong.browser.R;
import com.oa.eastfirst.misc.ToastUtils;

class HideProgressTask implements Runnable
{
    final WebsiteListListener owner;
    
    HideProgressTask(WebsiteListListener websitelistlistener)
    {
        owner = websitelistlistener;
    }

    @Override
    public void run()
    {
        owner.fragment.mainActivity.hideProgress();
        ToastUtils.show(owner.fragment.mainActivity, R.string.net_error);
    }
}
