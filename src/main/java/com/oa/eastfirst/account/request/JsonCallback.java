/*
 * Parses each answer body into a JSONObject and hands it to the subclass's parseJson.
 */
package com.oa.eastfirst.account.request;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A RequestCallback whose answer is a JSON object.
 */
public abstract class JsonCallback extends RequestCallback {
    public JsonCallback(Context context, Listener listener) {
        super(context, listener);
    }

    public abstract void parseJson(JSONObject jsonobject) throws JSONException;

    @Override
    public void onResponse(String body) {
        try {
            parseJson(new JSONObject(body));
        } catch (JSONException e) {
            // Catches a body that is not a JSON object, and also any JSONException thrown inside
            // parseJson, such as one for a missing field.
            onFailure(ERROR_NO_ANSWER);
        }
    }
}
