package com.oa.eastfirst.ui.widget.viewpagerindicator;

import android.view.View;

/**
 * A tap on a tab turns the pager to its page, unless the guard refuses; a tap on the tab already
 * selected goes to the reselected listener.
 */
class TabClickListener implements View.OnClickListener {
    final TabPageIndicator indicator;

    TabClickListener(TabPageIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onClick(View view) {
        int oldSelected = indicator.viewPager.getCurrentItem();
        int newSelected = ((TabPageIndicator.TabButton) view).getPosition();
        if (indicator.tabChangeGuard != null && !indicator.tabChangeGuard.canChangeTab(newSelected)) {
            return;
        }
        indicator.viewPager.setCurrentItem(newSelected);
        if (oldSelected == newSelected && indicator.reselectedListener != null) {
            indicator.reselectedListener.onTabReselected(newSelected);
        }
    }
}
