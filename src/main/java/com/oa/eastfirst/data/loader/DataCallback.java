package com.oa.eastfirst.data.loader;

import android.app.Dialog;
import android.content.Context;

/**
 * Told the result of a load: onSuccess with the data, onFail when it could not be had.
 */
public abstract class DataCallback {
    protected Context context;
    protected Dialog dialog;

    public DataCallback(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    public abstract boolean onSuccess(Object o);

    public abstract boolean onFail();
}
