package com.oa.eastfirst.misc;

import android.content.Context;

import com.androidquery.AQuery;

/**
 * One AQuery on the application context, for code outside any screen.
 */
public class AQueryProvider {
    private static AQuery aQuery;

    public static AQuery getAQuery(Context context) {
        if (aQuery == null) {
            aQuery = new AQuery(context.getApplicationContext());
        }
        return aQuery;
    }
}
