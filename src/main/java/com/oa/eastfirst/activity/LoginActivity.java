/*
 * Checks the two fields, posts them through PostRequest, and lets a JsonCallback turn the answer
 * into an AccountInfo. The activity is itself the Listener, so success and failure come back to
 * onSuccess and onFailure below.
 */
package com.oa.eastfirst.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.liantong.browser.R;
import com.oa.eastfirst.account.AccountManager;
import com.oa.eastfirst.account.request.JsonCallback;
import com.oa.eastfirst.account.request.PostRequest;
import com.oa.eastfirst.account.request.RequestCallback;
import com.oa.eastfirst.base.BaseXINActivity;
import com.oa.eastfirst.domain.AccountInfo;
import com.oa.eastfirst.domain.LoginInfo;
import com.oa.eastfirst.misc.AppContextHolder;
import com.oa.eastfirst.misc.UserUrls;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Logs in with a mobile number and password (sent as AccountManager.md5Hex of it) at
 * UserUrls.loginUrl. The answer is {"status":true,"data":{fields of LoginInfo}}, or status false
 * with an error_code; the login becomes the stored, online account (AccountManager tells its
 * observers, action 1) and the screen closes with RESULT_OK.
 */
public class LoginActivity extends BaseXINActivity implements View.OnClickListener, RequestCallback.Listener {
    private EditText accountEdit;
    private EditText passwordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        accountEdit = (EditText) findViewById(R.id.et_account);
        passwordEdit = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The account is trimmed; the password is not, so any spaces in it are hashed with it.
        String account = accountEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        // Empty input stops here with a toast, and nothing is sent; an all-space account counts as
        // empty.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            AppContextHolder.showToast(this, getString(R.string.login_empty));
            return;
        }
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("account", account));
        // Only the hash of the password is put in the request.
        params.add(new BasicNameValuePair("password", AccountManager.md5Hex(password)));
        new PostRequest(this, UserUrls.loginUrl, params).execute(new JsonCallback(this, this) {
            @Override
            public void parseJson(JSONObject json) throws JSONException {
                // An answer with status false is a failure with the server's error_code, or 0 when
                // it has none.
                if (!json.optBoolean("status")) {
                    onFailure(json.optInt("error_code"));
                    return;
                }
                // A missing "data" object throws JSONException here, which JsonCallback turns into
                // onFailure(ERROR_NO_ANSWER).
                LoginInfo info = new Gson().fromJson(json.getJSONObject("data").toString(), LoginInfo.class);
                AccountInfo account = new AccountInfo();
                account.setAccid(info.getAccid());
                account.setOnLine(true);
                account.setNeedAutoLogin(true);
                account.setCurPlatform(info.getPlatform());
                account.putLoginInfo(info);
                // The account is saved before onSuccess closes the screen; 1 is the login action
                // code the observers receive.
                AccountManager.getInstance(LoginActivity.this).saveAccount(LoginActivity.this, account, 1);
                onSuccess();
            }
        });
    }

    @Override
    public void onSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFailure(int errorCode) {
        // Every failure, whatever its code (server error_code or ERROR_NO_ANSWER), shows the same
        // toast and leaves the screen open for another try.
        AppContextHolder.showToast(this, getString(R.string.login_failed));
    }
}
