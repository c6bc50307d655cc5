package com.oa.eastfirst.ui.widget.viewpagerindicator;

import android.support.v4.view.ViewPager;

/** An indicator of the pages of a ViewPager: it follows the pager's page changes. */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
}
