package com.oa.eastfirst.ui.widget;

import android.content.Context;
import android.widget.ListView;

/**
 * A ListView as tall as all its rows, for a list inside a scrolling page: the page scrolls, the
 * list does not.
 */
public class ListViewEX extends ListView {

    public ListViewEX(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
