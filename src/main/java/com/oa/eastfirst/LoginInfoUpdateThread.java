/*
 * Background thread that syncs the given login info, then posts a BonusDisplayRunnable to the
 * integral screen's UI handler to show the result.
 */
package com.oa.eastfirst;

import com.oa.eastfirst.account.LoginSyncTask;
import com.oa.eastfirst.domain.LoginInfo;
import com.oa.eastfirst.misc.AppContextHolder;

/**
 * IntegralActivity中使用的登录信息同步线程
 *
 */
class LoginInfoUpdateThread extends Thread {

    final IntegralActivity owner;
    private final LoginInfo info;

    LoginInfoUpdateThread(IntegralActivity integralactivity, LoginInfo logininfo) {
        super();
        owner = integralactivity;
        info = logininfo;
    }

    @Override
    public void run() {
        (new LoginSyncTask()).sync(AppContextHolder.getContext(), info);
        // The sync above blocks this thread, so the display is posted only after the sync returns.
        owner.uiHandler.post(new BonusDisplayRunnable(this, info));

    }

}
