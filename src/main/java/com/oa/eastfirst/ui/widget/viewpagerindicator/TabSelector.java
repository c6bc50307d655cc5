package com.oa.eastfirst.ui.widget.viewpagerindicator;

import android.view.View;

/** Scrolls the tab row so that the tab stands in the middle of the indicator. */
class TabSelector implements Runnable {
    final TabPageIndicator indicator;
    final View tab;

    TabSelector(TabPageIndicator indicator, View tab) {
        this.indicator = indicator;
        this.tab = tab;
    }

    @Override
    public void run() {
        indicator.smoothScrollTo(tab.getLeft() - (indicator.getWidth() - tab.getWidth()) / 2, 0);
        indicator.tabSelector = null;
    }
}
