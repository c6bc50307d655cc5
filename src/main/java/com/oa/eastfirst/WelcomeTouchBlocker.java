/*
 * Touch listener that consumes every touch event, so the view it guards never runs its own touch
 * handling.
 */
package com.oa.eastfirst;

import android.view.MotionEvent;
import android.view.View;

class WelcomeTouchBlocker implements View.OnTouchListener {
	final MainActivity owner;

	WelcomeTouchBlocker(MainActivity mainactivity) {
		owner = mainactivity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {
		return true;
	}
}
