package com.oa.eastfirst.ui.widget.viewpagerindicator;

/** A pager adapter that has an icon for each tab. */
public interface TabIconProvider {
    int getTabIcon(int index);
}
