/*
 * Forwards a tap to clickThirdButton on every non-null registered MenuListener, but only while
 * owner.mainButton has alpha above zero, so taps on a fully faded bar do nothing.
 */
package com.oa.eastfirst.view;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

class ThirdButtonClickListener implements View.OnClickListener {
	final BottomBarMenu owner;

	ThirdButtonClickListener(BottomBarMenu owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		float alpha = ViewHelper.getAlpha(owner.mainButton);
		if (alpha > 0.0f) {
			for (BottomBarMenu.MenuListener clickListener : owner.clickListeners) {
				if (clickListener != null) {
					clickListener.clickThirdButton();
				}
			}
		}
	}
}
