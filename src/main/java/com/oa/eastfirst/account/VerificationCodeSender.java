/*
 * Asks the server to send a verification code to a mobile number. The mobile and type values are
 * posted as form pairs through PostRequest, and the JSON reply is parsed by the inner callback,
 * which reports to the caller's listener.
 */
package com.oa.eastfirst.account;

import android.content.Context;

import com.oa.eastfirst.account.request.JsonCallback;
import com.oa.eastfirst.account.request.PostRequest;
import com.oa.eastfirst.account.request.RequestCallback;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class VerificationCodeSender {
    /**
     * A true "status" calls onSuccess. A false one calls onFailure with the integer "error_code".
     * A missing key raises JSONException out of parseJson.
     */
    class CodeRequestCallback extends JsonCallback {
        public CodeRequestCallback(Context context, RequestCallback.Listener listener) {
            super(context, listener);
        }

        @Override
        public void parseJson(JSONObject jsonobject)
                throws JSONException {
            if (jsonobject.getBoolean("status")) {
                onSuccess();
                return;
            } else {
                onFailure(jsonobject.getInt("error_code"));
                return;
            }
        }
    }

    /**
     * Each call builds and runs a new request. The mobile and type values are sent exactly as
     * given, and the listener learns the outcome only through the callback.
     */
    public void requestVerificationCode(Context context, String mobile, String type, RequestCallback.Listener listener) {
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("mobile", mobile));
        nameValuePairs.add(new BasicNameValuePair("type", type));
        PostRequest requestBase = new PostRequest(context, "http://api.example/make/code",
                nameValuePairs);
        requestBase.execute(new CodeRequestCallback(context, listener));
    }
}
