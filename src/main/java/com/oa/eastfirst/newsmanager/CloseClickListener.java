/*
 * Close-button handler that removes the ad row and records the dismissal time through
 * TopAdView.dismiss.
 */
package com.oa.eastfirst.newsmanager;

import android.view.View;

class CloseClickListener
    implements View.OnClickListener
{

    final TopAdView owner;

    CloseClickListener(TopAdView topadview)
    {
        owner = topadview;
    }

    @Override
    public void onClick(View view)
    {
        owner.dismiss();
    }
}
