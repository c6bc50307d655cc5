package com.oa.eastfirst.fragemnt;

import com.b.a.ad;

class HeightAnimListener
    implements ad.b
{

    final NewsFragment fragment;

    HeightAnimListener(NewsFragment newsfragment)
    {
        fragment = newsfragment;
    }

    @Override
    public void a(ad animation)
    {
        int i = (int)((Float)animation.l()).floatValue();
        fragment.pullAnimationView.getLayoutParams().height = i;
        fragment.pullAnimationView.requestLayout();
    }
}
