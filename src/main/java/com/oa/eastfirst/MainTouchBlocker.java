package com.oa.eastfirst;

import android.view.MotionEvent;
import android.view.View;

class MainTouchBlocker implements View.OnTouchListener {
	final MainActivity owner;

	MainTouchBlocker(MainActivity mainactivity) {
		owner = mainactivity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {
		// Consuming every touch stops the view's own touch handling.
		return true;
	}
}
