package com.oa.eastfirst;

class MainAnimatorUpdateListener implements com.b.a.ad.b {

	final MainActivity owner;

	MainAnimatorUpdateListener(com.oa.eastfirst.MainActivity mainactivity) {
		owner = mainactivity;
	}

	@Override
	public void a(com.b.a.ad animator) {
		Integer integer = (Integer) animator.l();
		// Tab bar and title bar take the same animated value with opposite signs.
		com.b.c.a_2.h(owner.bottomBar.getView(), integer.intValue());
        com.b.c.a_2.h(owner.getHomeFragment().getWebPageView().getBarView(),
				-integer.intValue());

	}
}
