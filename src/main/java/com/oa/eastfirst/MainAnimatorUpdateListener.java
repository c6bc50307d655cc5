/*
 * Animation step that moves the main screen's bottom bar and the home page's web bar by the
 * animated offset in opposite directions.
 */
package com.oa.eastfirst;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

class MainAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final MainActivity owner;

	MainAnimatorUpdateListener(MainActivity mainactivity) {
		owner = mainactivity;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		// The animator must produce Integer values; an offset of 40 moves the bottom bar down 40
		// px and the web bar up 40 px.
		Integer offset = (Integer) animator.getAnimatedValue();
		ViewHelper.setTranslationY(owner.bottomBar.getView(), offset.intValue());
        ViewHelper.setTranslationY(owner.getHomeFragment().getWebPageView().getBarView(),
				-offset.intValue());

	}
}
