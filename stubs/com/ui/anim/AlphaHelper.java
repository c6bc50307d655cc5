package com.ui.anim;

import android.view.View;

/**
 * Stand-in for the maker's animation helper (not served by any registry): sets a view's opacity.
 */
public class AlphaHelper {
    public static void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }
}
