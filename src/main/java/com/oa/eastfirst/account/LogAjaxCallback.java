package com.oa.eastfirst.account;

import android.util.Log;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

class LogAjaxCallback extends AjaxCallback<String>{

    @Override
    public void callback(String url, String object, AjaxStatus status) {
        this.handleLogResponse(url, object, status);
    }


    public void handleLogResponse(String url, String object, AjaxStatus status) {
        super.callback(url, object, status);
        Log.e("xx", "日志上报成功：" + status.getCode());
    }

}
