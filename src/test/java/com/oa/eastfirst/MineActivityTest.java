/*
 * Opens MineActivity through Robolectric, signed in with AccountTestCase.signIn or left signed
 * out, and checks what its user page shows and which screen each row starts. follow clicks a row,
 * asserts the target class of the started intent and builds that activity from the same intent, so
 * a chain of screens is checked without the system. pageUrl reads the URL loaded into the web view
 * those points pages put first in their content. Server answers and preferences are set before
 * open is called.
 */
package com.oa.eastfirst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Base64;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.liantong.browser.R;
import com.oa.eastfirst.account.AccountManager;
import com.oa.eastfirst.activity.ExchangeMallActivity;
import com.oa.eastfirst.activity.ExchangeRecordActivity;
import com.oa.eastfirst.activity.IntegralRuleActivity;
import com.oa.eastfirst.activity.LoginActivity;
import com.oa.eastfirst.activity.UserCenterActivity;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.misc.AppConstants;
import com.oa.eastfirst.misc.CommonUtils;
import com.oa.eastfirst.misc.IntegralUrls;
import com.oa.eastfirst.misc.PreferenceUtils;
import com.oa.eastfirst.misc.UserUrls;
import com.oa.eastfirst.prefs.ShareGuidePrefs;
import com.oa.eastfirst.testing.AccountTestCase;
import com.oa.eastfirst.view.MainUserPage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The "mine" page, its points panel and the points screens it opens. */
public class MineActivityTest extends AccountTestCase {
    /**
     * The bonus fields are in hundredths on the page: yesterdaybonus 50 is shown as "0.5", while
     * the mall URL passes bonus 1234 as credits unchanged.
     */
    private static final String LOGIN = "{\"accid\":\"u1\",\"account\":\"13800000000\",\"nickname\":\"n\",\"bonus\":1234,\"yesterdaybonus\":50}";

    private static MineActivity open() {
        // setup() takes the activity through create, start and resume, so the page is filled as a
        // user first sees it.
        return Robolectric.buildActivity(MineActivity.class).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks a row and starts the screen it asked for, as the system would. */
    private static <T extends Activity> T follow(Activity from, int rowId, Class<T> type) {
        from.findViewById(rowId).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Only created, which is enough for these screens to load their page URL.
        return Robolectric.buildActivity(type, intent).create().get();
    }

    private static String pageUrl(Activity page) {
        return shadowOf((WebView) ((ViewGroup) page.findViewById(R.id.ll_webcontent)).getChildAt(0)).getLastLoadedUrl();
    }

    @Test
    public void minePageShowsTheAccountAndFollowsItsLogin() throws Exception {
        signIn(LOGIN);
        PreferenceUtils.putInt(RuntimeEnvironment.getApplication(), "share_count", 2);
        // Stamped with today's date in yyMMdd, so the stored count of 2 is shown as today's.
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "is_the_same_day_share",
                new java.text.SimpleDateFormat("yyMMdd").format(new java.util.Date()));
        // The server's bonus 4321 replaces the 1234 from the login and appears as "43.21" once the
        // request returns.
        serve(UserUrls.accountsByUidUrl, "{\"status\":true,\"data\":{\"bonus\":4321}}");
        MineActivity mine = open();
        assertEquals(MainUserPage.class, ((ViewGroup) mine.findViewById(R.id.ll_content)).getChildAt(0).getClass());
        assertEquals("n", text(mine, R.id.tv_name));
        waitFor(() -> text(mine, R.id.tv_gold_total).equals("43.21"));
        assertEquals("0.5", text(mine, R.id.tv_gold_yestoday));
        assertEquals("2", text(mine, R.id.tv_integral_today));
        mine.findViewById(R.id.rl_user).performClick();
        assertEquals(UserCenterActivity.class.getName(), shadowOf(mine).getNextStartedActivityForResult().intent.getComponent().getClassName());
        AccountManager.getInstance(mine).logout(mine);
        // Runs what the logout posted to the main thread before the name is read.
        ShadowLooper.idleMainLooper();
        assertEquals(mine.getString(R.string.drawer_right_tip_no_login), text(mine, R.id.tv_name));
        mine.findViewById(R.id.rl_user).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(mine).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void rowsOpenTheRulesRecordsAndTheSignedInMall() throws Exception {
        signIn(LOGIN);
        // The timestamp 1000 is used in both the sign and the mall URL below.
        serve(AppConstants.timestampUrl, "{\"timestamp\":1000}");
        MineActivity mine = open();
        assertEquals(IntegralUrls.integralRuleUrl, pageUrl(follow(mine, R.id.rl_integral_rule, IntegralRuleActivity.class)));
        // The record page URL ends with the accid u1 from LOGIN.
        assertEquals("http://points.example/history2/index/accid/u1", pageUrl(follow(mine, R.id.rl_exchange_record, ExchangeRecordActivity.class)));
        ExchangeMallActivity mall = follow(mine, R.id.rl_exchange_mall, ExchangeMallActivity.class);
        // The mall screen starts the signed points page and then finishes, after its timestamp
        // request returns.
        waitFor(mall::isFinishing);
        Intent signed = shadowOf(mall).getNextStartedActivity();
        assertEquals(com.oa.eastfirst.message.IntegralActivity.class.getName(), signed.getComponent().getClassName());
        // The sign is the hash of the app key, credits 1234, app secret, timestamp 1000 and uid
        // u1, joined with nothing between them.
        String sign = CommonUtils.hash("YOUR_APP_KEY1234YOUR_APP_SECRET1000u1");
        // The device id, Base64 encoded with no line breaks, goes in the extends parameter.
        String ime = Base64.encodeToString(BaseApplication.ime.getBytes(), Base64.NO_WRAP);
        assertEquals(IntegralUrls.loginUrl + "?uid=u1&credits=1234&appkey=YOUR_APP_KEY&extends=" + ime + "&sign=" + sign
                + "&timestamp=1000", signed.getStringExtra("url"));
    }

    @Test
    public void rowsSayWhyTheyStayShutLoggedOutOrOffline() {
        MineActivity mine = open();
        mine.findViewById(R.id.rl_exchange_record).performClick();
        // Signed out, the records row only toasts and starts nothing.
        assertEquals(mine.getString(R.string.please_login_first), ShadowToast.getTextOfLatestToast());
        // With no active network every row answers no_internet, even the records row that asked
        // for a login while online.
        shadowOf(mine.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        for (int row : new int[] {R.id.rl_exchange_mall, R.id.rl_exchange_record, R.id.rl_integral_rule}) {
            // Cleared so the toast read below belongs to this row's click.
            ShadowToast.reset();
            mine.findViewById(row).performClick();
            assertEquals(mine.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void theMallRowStaysShutUntilThePointsPageMayOpen() throws Exception {
        ShareGuidePrefs prefs = new ShareGuidePrefs(RuntimeEnvironment.getApplication());
        // With this flag false, the mall row starts nothing.
        prefs.getPrefs().putBoolean(prefs.integralPageKeyName(), false);
        MineActivity mine = open();
        mine.findViewById(R.id.rl_exchange_mall).performClick();
        assertNull(shadowOf(mine).getNextStartedActivity());
    }
}
