package com.oa.eastfirst.listener;

import android.view.View;

/**
 * A click on an item of a word or comment list, with the item it shows.
 */
public interface HotWordsListener {
    void onClick(View view, Object item);
}
