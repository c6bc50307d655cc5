package com.oa.eastfirst.base;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the screens that hold support-library fragments.
 */
public class BaseActivity extends FragmentActivity {
    /** Releases what the screen holds (fragments, web views); a screen calls it while it is destroyed. */
    public void destroy() {
    }
}
