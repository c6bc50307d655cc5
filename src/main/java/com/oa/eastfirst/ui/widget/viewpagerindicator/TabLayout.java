package com.oa.eastfirst.ui.widget.viewpagerindicator;

import android.content.Context;
import android.widget.LinearLayout;

/** The row of tabs inside the TabPageIndicator. */
class TabLayout extends LinearLayout {

    TabLayout(Context context, int defStyleAttr) {
        super(context, null, defStyleAttr);
    }
}
