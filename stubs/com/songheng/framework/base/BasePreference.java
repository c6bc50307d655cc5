package com.songheng.framework.base;

import android.content.Context;

/**
 * Stand-in for the maker's framework preference base class (not served by any registry): holds
 * the name of the preference file, which subclasses set to their own.
 */
public class BasePreference {
    protected String prefName;

    public BasePreference(Context context) {
        prefName = context.getPackageName() + "_preferences";
    }
}
