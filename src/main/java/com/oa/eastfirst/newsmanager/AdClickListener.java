/*
 * Opens the ad's news item through the home fragment's adapter at the stored position, then
 * dismisses the ad. The owner's context must be a MainActivity for the cast to succeed.
 */
package com.oa.eastfirst.newsmanager;

import android.view.View;

import com.oa.eastfirst.MainActivity;

class AdClickListener
    implements View.OnClickListener
{

    final TopAdView owner;

    AdClickListener(TopAdView topadview)
    {
        owner = topadview;
    }

    @Override
    public void onClick(View view)
    {
        ((MainActivity)owner.context).getHomeFragment().getAdapter().openNewsDetail(owner.position, owner.info);
        owner.dismiss();
    }
}
