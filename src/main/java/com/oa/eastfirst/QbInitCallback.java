/*
 * X5 pre-init callback whose core and view init hooks are both empty, so finishing initialisation
 * triggers nothing here.
 */
package com.oa.eastfirst;

import com.tencent.smtt.sdk.QbSdk;

/**
 * MainActivity 内部使用的X5初始化回调
 */
class QbInitCallback implements QbSdk.PreInitCallback {

    final MainActivity owner;

    QbInitCallback(MainActivity mainactivity) {
        owner = mainactivity;
    }

    @Override
    public void onCoreInitFinished() {

    }

    @Override
    public void onViewInitFinished() {

    }
}
