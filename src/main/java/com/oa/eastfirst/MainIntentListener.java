/*
 * Action callback that makes the main screen handle the intent it currently holds each time the
 * action fires.
 */
package com.oa.eastfirst;

import com.oa.eastfirst.callback.ActionCallback;

/**
 * MainActivity中使用的内部类
 */
class MainIntentListener implements ActionCallback {
    final MainActivity owner;

    MainIntentListener(MainActivity mainactivity) {
        owner = mainactivity;
    }

    @Override
    public void onAction() {
        owner.handleIntent(owner.getIntent());
    }
}
