/*
 * Wraps an AlertDialog.Builder so callers can chain title, message, icon and the two buttons, then
 * call show. Each setter passes its argument straight to the builder and returns this, and nothing
 * appears until show is called.
 */
package com.oa.eastfirst.misc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The app's question dialog, built step by step: title, message, icon, a confirm and a cancel
 * button.
 */
public class CommonDialog {
    private final AlertDialog.Builder builder;

    /** Back does not close it: one of its buttons must be pressed. */
    public CommonDialog(Context context) {
        this(context, false);
    }

    /**
     * When cancelable is false, neither Back nor a touch outside the dialog closes it, so one of
     * the buttons must be pressed.
     */
    public CommonDialog(Context context, boolean cancelable) {
        builder = new AlertDialog.Builder(context).setCancelable(cancelable);
    }

    public CommonDialog setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public CommonDialog setTitleRes(int resId) {
        builder.setTitle(resId);
        return this;
    }

    public CommonDialog setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public CommonDialog setMessageRes(int resId) {
        builder.setMessage(resId);
        return this;
    }

    public CommonDialog setIcon(int resId) {
        builder.setIcon(resId);
        return this;
    }

    public CommonDialog setConfirmButton(String text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    public CommonDialog setCancelButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    /**
     * Builds a dialog from the builder's current settings and displays it, so a setter called
     * after this has no effect on the returned dialog.
     */
    public Dialog show() {
        return builder.show();
    }
}
