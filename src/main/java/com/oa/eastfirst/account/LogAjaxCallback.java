/*
 * AQuery callback for log uploads. Each result is routed through handleLogResponse, which runs the
 * base AjaxCallback handling and then logs the HTTP status code.
 */
package com.oa.eastfirst.account;

import android.util.Log;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

class LogAjaxCallback extends AjaxCallback<String>{

    @Override
    public void callback(String url, String result, AjaxStatus status) {
        this.handleLogResponse(url, result, status);
    }


    public void handleLogResponse(String url, String result, AjaxStatus status) {
        super.callback(url, result, status);
        Log.e("xx", "日志上报成功：" + status.getCode());
    }

}
