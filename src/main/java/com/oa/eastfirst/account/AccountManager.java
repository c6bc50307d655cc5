/*
 * Keeps a single account state shared across the process and announces changes as an Observable.
 * On creation it reads the stored object under "data"/"user"; an older single LoginInfo record is
 * turned into an AccountInfo. Each save writes the record back, replaces the in-memory copy, marks
 * the object changed and posts LoginStateNotifyTask with an action code. Per-platform logins sit
 * in the account's map, and the current platform picks which one getLoginInfo returns.
 */
package com.oa.eastfirst.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.androidquery.AQuery;
import com.liantong.browser.R;
import com.mobilewindowcenter.CenterConfig;
import com.mobilewindowlib.mobiletool.Setting;
import com.oa.eastfirst.domain.AccountInfo;
import com.oa.eastfirst.domain.LoginInfo;
import com.oa.eastfirst.misc.AQueryProvider;
import com.oa.eastfirst.misc.AppContextHolder;
import com.songheng.framework.util.BitmapUtils;
import com.songheng.framework.util.ObjectStore;

import java.util.Observable;

public class AccountManager extends Observable {
    /**
     * Creates the instance lazily on the first call. The passed context is not used; the
     * application context from AppContextHolder is used instead.
     */
    public static AccountManager getInstance(Context context) {
        if (instance == null) {
            instance = new AccountManager(AppContextHolder.getContext());
        }
        return instance;
    }

    // salted MD5 of the given text
    public static String md5Hex(String text) {
        // Stays null when Setting.getMD5Hex throws, so callers can receive null.
        String hex = null;
        try {
            hex = Setting.getMD5Hex(text
                    + CenterConfig.md5Salt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hex;
    }

    private static AccountManager instance;
    public String token = "";
    /**
     * Null until a saved record is loaded or a login is saved. Every getter treats null as no
     * account.
     */
    private AccountInfo accountInfo;
    /**
     * Set only when a stored LoginInfo is migrated. updatePassword compares against it.
     */
    private LoginInfo lastLoginInfo;
    private LoginInfo loginInfo;
    private AQuery queryClient;

    private AccountManager(Context context) {
        // The saved user loads before the query client exists, so loading must not depend on
        // queryClient.
        loadSavedUser(context);
        queryClient = AQueryProvider
                .getAQuery(AppContextHolder.getContext());
    }

    public int getCurPlatform() {
        // Returns -1 when no account is held.
        int platform = -1;
        if (accountInfo != null) {
            platform = accountInfo.getCurPlatform();
        }
        return platform;
    }

    private void loadSavedUser(Context context) {
        Object saved = ObjectStore.read(
                context, "data", "user");
        Log.e("tag", "=========>" + saved);
        if (saved != null) {
            if ((saved instanceof LoginInfo)) {
                // migrate a stored single login into an account record
                LoginInfo savedLogin = (LoginInfo) saved;
                // A migrated login is forced to platform 1 and marked as bound before it is
                // stored.
                savedLogin.setPlatform(1);
                savedLogin.setBinding(true);
                accountInfo = new AccountInfo();
                String lastacc = savedLogin.getAccid();
                Log.e("tag", "lastacc===>" + lastacc + " "
                        + savedLogin.isBinding());
                // Only a non-empty account id is migrated. Otherwise accountInfo stays an empty
                // AccountInfo and nothing is saved.
                if (!TextUtils.isEmpty(lastacc)) {
                    accountInfo.setAccid(savedLogin.getAccid());
                    accountInfo.setOnLine(true);
                    accountInfo.setNeedAutoLogin(true);
                    accountInfo.setCurPlatform(1);
                    accountInfo.putLoginInfo(savedLogin);
                    // Saving with code 9 replaces the stored LoginInfo with an AccountInfo, so the
                    // next start takes the AccountInfo branch. It also posts a login-change
                    // notification while the manager is still being constructed.
                    saveAccount(context, accountInfo, 9);
                    lastLoginInfo = savedLogin;
                }
            } else if ((saved instanceof AccountInfo)) {
                accountInfo = (AccountInfo) saved;
                return;
            }
        }

    }

    public Bitmap getAvatar(Context context) {
        // Sex defaults to 1 when there is no current login. Sex 1 gives the boy icon, 2 the girl
        // icon, and any other value (such as 0) the default icon.
        int sex = 1;
        if (getLoginInfo(context) != null) {
            sex = getLoginInfo(context).getSex();
        }
        int resid = 0;
        if (sex == 1) {
            resid = R.drawable.headico_boy;
        } else if (sex == 2) {
            resid = R.drawable.headico_girl;
        } else {
            resid = R.drawable.headicon_default;
        }
        return BitmapUtils.drawableToBitmap(context.getResources().
                getDrawable(resid));
    }

    /**
     * Uses the same sex-to-icon mapping as getAvatar, but for a sex passed in.
     */
    public Bitmap getAvatarForSex(Context context, int sex) {
        int resid = 0;
        if (sex == 1) {
            resid = R.drawable.headico_boy;
        } else if (sex == 2) {
            resid = R.drawable.headico_girl;
        } else {
            resid = R.drawable.headicon_default;
        }
        return BitmapUtils.drawableToBitmap(context.getResources().
                getDrawable(resid));
    }

    public void saveAccount(Context context, AccountInfo info, int actionCode) {
        // The order is persist, then replace the in-memory account, then notify, so observers see
        // the new state.
        ObjectStore.save(context,
                "data", "user", info);
        setAccountInfo(info);
        notifyLoginChanged(actionCode);
    }

    public String getAccid() {
        String accid = null;
        if (accountInfo != null) {
            accid = accountInfo.getAccid();
        }
        return accid;
    }

    /**
     * Creates the account if it is absent and stores the login in the account map. Only action
     * codes 0 and 1 switch the current platform. With code 4, a platform-2 login is stored, but
     * getLoginInfo keeps returning the current platform's entry.
     */
    public void saveLoginInfo(Context context, LoginInfo info, int actionCode) {
        if (accountInfo == null) {
            accountInfo = new AccountInfo();
        }
        accountInfo.putLoginInfo(info);
        if (actionCode == 1 || actionCode == 0) {
            accountInfo.setCurPlatform(info.getPlatform());
        }
        saveAccount(context, accountInfo, actionCode);
    }

    public void notifyLoginChanged(int actionCode) {
        // The changed flag is set here because Observable only notifies observers when it is set.
        // LoginStateNotifyTask, posted through AppContextHolder, carries the action code.
        setChanged();
        AppContextHolder.post(new LoginStateNotifyTask(
                this, actionCode));
    }

    public void setAccountInfo(AccountInfo info) {
        accountInfo = info;
    }

    public boolean isOnline() {
        boolean isOnline = false;
        if (accountInfo != null) {
            isOnline = accountInfo.isOnLine();
        }
        return isOnline;
    }

    /**
     * True whenever an account id is present, even while offline. Logout clears only the online
     * flag, not the id.
     */
    public boolean isLoggedIn() {
        boolean isLoggedIn = false;
        if (accountInfo != null && accountInfo.getAccid() != null) {
            isLoggedIn = true;
        }

        return isLoggedIn;
    }

    public void logout(Context context) {
        logoutWithMode(context, 1);
    }

    /**
     * Mode 1 also turns off auto-login. Every mode marks the account offline and saves with code
     * 2. With no account, this does nothing.
     */
    public void logoutWithMode(Context context, int mode) {
        if (accountInfo != null) {
            if (mode == 1) {
                accountInfo.setNeedAutoLogin(false);
            }
            accountInfo.setOnLine(false);
            saveAccount(context, accountInfo, 2);
        }
    }

    public LoginInfo getLoginInfo(Context context) {
        LoginInfo loginInfo = null;
        if (accountInfo == null) {
            loginInfo = null;
        } else {
            // Looks up the current platform's entry in the account map. Returns null when there is
            // no account or no entry for that platform.
            loginInfo = accountInfo.getAccountMap().get(accountInfo.getCurPlatform());
        }

        return loginInfo;
    }

    public void updatePassword(Context context, LoginInfo info) {
        // The new login is kept in the loginInfo field either way. info.getAccount() must be
        // non-null whenever lastLoginInfo is set.
        loginInfo = info;
        if (lastLoginInfo != null
                && info.getAccount().equals(lastLoginInfo.getAccount())) {
            lastLoginInfo.setPassword("");
            lastLoginInfo.setRemPwd(false);
            saveLoginInfo(context, info, 4);
        }
        // The password-reset notification is posted whether or not the accounts matched.
        AppContextHolder.post(new PasswordResetNotifyTask(this));
    }
}
