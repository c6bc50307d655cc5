package com.tencent.tauth;

/**
 * Stand-in for the Tencent open SDK's result listener (a sharing service, not rebuilt).
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
