/*
 * Drives a pull animation by copying each animated float value, truncated to whole pixels, into
 * the pull view's layout height.
 */
package com.oa.eastfirst.fragemnt;

import com.nineoldandroids.animation.ValueAnimator;


class HeightAnimListener
    implements ValueAnimator.AnimatorUpdateListener
{

    final NewsFragment fragment;

    HeightAnimListener(NewsFragment newsfragment)
    {
        fragment = newsfragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        int height = (int)((Float)animation.getAnimatedValue()).floatValue();
        fragment.pullAnimationView.getLayoutParams().height = height;
        // Changed layout params take effect only after a new layout pass is requested.
        fragment.pullAnimationView.requestLayout();
    }
}
