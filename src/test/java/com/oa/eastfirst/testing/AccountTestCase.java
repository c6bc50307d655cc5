package com.oa.eastfirst.testing;

import android.widget.EditText;

import com.liantong.browser.R;
import com.oa.eastfirst.account.AccountManager;
import com.oa.eastfirst.activity.LoginActivity;
import com.oa.eastfirst.misc.UserUrls;
import com.oa.eastfirst.net.HttpCache;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Map;

import serverstandin.FolderProxyServer;

/**
 * Base of the tests of the account and points screens: each starts and ends with no account and no
 * kept server answers (AccountManager and HttpCache keep them in statics, which outlive
 * Robolectric's application), and signIn logs in through the login screen against the server
 * stand-in.
 */
public abstract class AccountTestCase extends AppTestCase {
    @Before
    @After
    public void forgetAccount() throws Exception {
        Field instance = AccountManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field answers = HttpCache.class.getDeclaredField("entries");
        answers.setAccessible(true);
        ((Map<?, ?>) answers.get(null)).clear();
    }

    /** Logs in as the user server's LoginInfo JSON says, through the login screen. */
    protected void signIn(String loginJson) throws Exception {
        serve(UserUrls.loginUrl, "{\"status\":true,\"data\":" + loginJson + "}");
        LoginActivity login = submitLogin("13800000000", "secret");
        waitFor(login::isFinishing);
    }

    /** The last request the server stand-in got for url, or null. */
    protected FolderProxyServer.Request requestTo(String url) {
        FolderProxyServer.Request found = null;
        for (FolderProxyServer.Request r : server.getRequests()) {
            if (r.url.equals(url)) found = r;
        }
        return found;
    }

    /** Opens the login screen and submits the number and password. */
    protected static LoginActivity submitLogin(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }
}
