/*
 * Cancel-button listener for a JavaScript alert dialog: it answers the pending JsResult with
 * cancel and does nothing when the result is null.
 */
package com.oa.eastfirst.view;

import android.content.DialogInterface;

import com.tencent.smtt.export.external.interfaces.JsResult;

class AlertCancelListener implements DialogInterface.OnClickListener {
	private final JsResult result;
	AlertCancelListener(BrowserChromeClient owner, JsResult result) {
		this.owner = owner;
		this.result = result;
	}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (result != null) {
            result.cancel();
        }
    }
	final BrowserChromeClient owner;
}
