/*
 * Signs in through the account test base, then checks the login request, the AccountManager state
 * and what its observers are told. A user centre opened afterwards shows the account's nickname
 * and head picture. Its logout button finishes the screen and takes the account offline. A second
 * test serves a refusal and checks that the login screen stays open and shows the failure toast.
 */
package com.oa.eastfirst.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.liantong.browser.R;
import com.oa.eastfirst.account.AccountManager;
import com.oa.eastfirst.misc.UserUrls;
import com.oa.eastfirst.testing.AccountTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Login at the user server, the user centre and logout, told to observers. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginActivityTest extends AccountTestCase {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void loginStoresTheAccountAndLogoutTakesItOffline() throws Exception {
        List<Object> told = new ArrayList<Object>();
        // The observer stores each action value, so the list records the order of notices: 1 after
        // login, then 2 after logout.
        AccountManager.getInstance(app).addObserver((o, action) -> told.add(action));
        signIn("{\"accid\":\"7\",\"account\":\"13800000000\",\"nickname\":\"n\",\"sex\":2}");
        // Idling the main looper lets work queued there run before the checks.
        ShadowLooper.idleMainLooper();
        // The password is sent as its MD5 hex, not as typed.
        assertEquals("account=13800000000&password=" + AccountManager.md5Hex("secret"), requestTo(UserUrls.loginUrl).body);
        // Login goes over https.
        assertTrue(requestTo(UserUrls.loginUrl).url.startsWith("https://"));
        AccountManager manager = AccountManager.getInstance(app);
        assertTrue(manager.isLoggedIn() && manager.isOnline());
        assertEquals(Arrays.<Object>asList(1), told);

        Intent intent = new Intent(app, UserCenterActivity.class).putExtra("type", 1);
        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class, intent).setup().get();
        assertEquals("n", ((TextView) center.findViewById(R.id.tv_nickname)).getText().toString());
        ImageView head = (ImageView) center.findViewById(R.id.iv_head);
        // The head image is checked through one pixel of its bitmap, which relies on the native
        // graphics mode set on the class.
        assertEquals(0xFFCC3366, ((BitmapDrawable) head.getDrawable()).getBitmap().getPixel(1, 1));
        center.findViewById(R.id.btn_logout).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(center.isFinishing());
        // Logout leaves the manager offline; whether it still counts as logged in is not checked
        // here.
        assertFalse(manager.isOnline());
        assertEquals(Arrays.<Object>asList(1, 2), told);
    }

    @Test
    public void refusedLoginStaysOnTheLoginScreen() throws Exception {
        serve(UserUrls.loginUrl, "{\"status\":false,\"error_code\":3}");
        LoginActivity login = submitLogin("13800000000", "wrong");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // Error code 3 gives the general login_failed text.
        assertEquals(app.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(AccountManager.getInstance(app).isOnline());
    }
}
