package com.oa.eastfirst.account.request;

import android.content.Context;

/**
 * The answer of a user-server request, on the main thread: the subclass reads the body and ends
 * in onSuccess or onFailure, which reach the caller's Listener.
 */
public abstract class RequestCallback {
    /** Error code when no answer came (network or HTTP error) or the answer could not be read. */
    public static final int ERROR_NO_ANSWER = -1;

    public interface Listener {
        void onSuccess();

        void onFailure(int errorCode);
    }

    private final Listener listener;

    public RequestCallback(Context context, Listener listener) {
        this.listener = listener;
    }

    public abstract void onResponse(String body);

    public void onSuccess() {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public void onFailure(int errorCode) {
        if (listener != null) {
            listener.onFailure(errorCode);
        }
    }
}
