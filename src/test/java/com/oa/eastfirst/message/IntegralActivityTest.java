/*
 * Drives the points web screens under Robolectric after signing in through the login screen. Each
 * activity is built with a "url" extra, its WebView is taken from the page's content container,
 * and URLs are fed straight into the WebViewClient to check what the page loads or starts. The
 * first test walks one IntegralActivity through its address with the account id appended, the
 * refresh call on resume, each js-m-action command, link handling and the failure view. The second
 * checks that the exchange detail screen shows a loading dialog until its page finishes, and
 * updates the account's bonus after back.
 */
package com.oa.eastfirst.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.liantong.browser.R;
import com.oa.eastfirst.account.AccountManager;
import com.oa.eastfirst.misc.IntegralUrls;
import com.oa.eastfirst.misc.UserUrls;
import com.oa.eastfirst.testing.AccountTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The points web pages and their js-m-action:// commands. */
public class IntegralActivityTest extends AccountTestCase {
    /**
     * Assumes the WebView is the child at index 0 of ll_webcontent; a layout that puts another
     * view first makes the cast fail.
     */
    private static WebView webView(Activity page) {
        return (WebView) ((ViewGroup) page.findViewById(R.id.ll_webcontent)).getChildAt(0);
    }

    /**
     * Only builds the controller, so each caller chooses how far to drive the lifecycle: create
     * alone, or setup for the whole start-up.
     */
    private static <T extends Activity> ActivityController<T> page(Class<T> type, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("url", url);
        return Robolectric.buildActivity(type, intent);
    }

    @Test
    public void pointsPageLoadsItsAddressAndRunsThePagesCommands() throws Exception {
        signIn("{\"accid\":\"7\",\"account\":\"13800000000\"}");
        // Only create runs here, so the address loaded during creation can be read before resume
        // replaces it as the last loaded URL.
        ActivityController<IntegralActivity> controller = page(IntegralActivity.class, IntegralUrls.pointUrl).create();
        WebView web = webView(controller.get());
        // The signed-in accid "7" is appended to pointUrl as it is, giving pointUrl + "7".
        assertEquals(IntegralUrls.pointUrl + "7", shadowOf(web).getLastLoadedUrl());
        controller.start().resume();
        // Resuming loads a javascript: URL that calls ajaxRefreshByMobile only if the page defines
        // it, so the page address is no longer the last loaded URL.
        assertEquals("javascript:if(window.ajaxRefreshByMobile){ajaxRefreshByMobile()}", shadowOf(web).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        IntegralActivity page = controller.get();
        client.shouldOverrideUrlLoading(web, "js-m-action://newWebViewWithUrl");
        assertEquals("javascript:if(window.newWebViewWithUrl){mobile.newWebViewWithUrl(newWebViewWithUrl())}",
                shadowOf(web).getLastLoadedUrl());
        // Calls the JavaScriptHelper method directly, in place of the page's script; idling the
        // main looper runs anything it posted before the started intent is read.
        new JavaScriptHelper(page).newWebViewWithUrl("http://points/next");
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(IntegralActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://points/next", next.getStringExtra("url"));
        // backToNotWebView starts the IntegralActivity in package com.oa.eastfirst, not the one in
        // this package, with FLAG_ACTIVITY_CLEAR_TOP set.
        client.shouldOverrideUrlLoading(web, "js-m-action://backToNotWebView");
        Intent hub = shadowOf(page).getNextStartedActivity();
        assertEquals(com.oa.eastfirst.IntegralActivity.class.getName(), hub.getComponent().getClassName());
        assertTrue((hub.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        String list = IntegralUrls.integralRuleUrl;
        // An integralRuleUrl address loads in the same WebView, while the foreign address below
        // leaves the last loaded URL unchanged and goes out as an ACTION_VIEW intent instead.
        client.shouldOverrideUrlLoading(web, list);
        assertEquals(list, shadowOf(web).getLastLoadedUrl());
        client.shouldOverrideUrlLoading(web, "http://elsewhere.example/page");
        assertEquals(list, shadowOf(web).getLastLoadedUrl());
        Intent outside = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " http://elsewhere.example/page", outside.getAction() + " " + outside.getDataString());
        // Error code -2 with a failing URL makes the ll_fail_laoding view visible.
        client.onReceivedError(web, -2, "down", "http://points/list");
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_fail_laoding).getVisibility());
        // backToLastView finishes the page itself.
        client.shouldOverrideUrlLoading(web, "js-m-action://backToLastView");
        assertTrue(page.isFinishing());
    }

    @Test
    public void exchangePageWaitsForItsPageAndSyncsTheAccountOnBack() throws Exception {
        // The login JSON starts the bonus at 1 and the accounts lookup answers 250, so a bonus of
        // 250 can only come from the lookup made after back.
        signIn("{\"accid\":\"7\",\"account\":\"13800000000\",\"bonus\":1}");
        serve(UserUrls.accountsByUidUrl, "{\"status\":true,\"data\":{\"bonus\":250}}");
        // setup drives the page all the way to resumed, so the loading dialog is already showing
        // when the page address is checked.
        IntegralExchangeDetailActivity page = page(IntegralExchangeDetailActivity.class, "http://points/history").setup().get();
        WebView web = webView(page);
        assertEquals("http://points/history", shadowOf(web).getLastLoadedUrl());
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog && ShadowDialog.getLatestDialog().isShowing());
        // Reporting the page as finished through its client dismisses the loading dialog.
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://points/history");
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "js-m-action://goToViewWithTag");
        assertEquals("javascript:if(window.goToViewWithTag){mobile.goToViewWithTag(goToViewWithTag())}",
                shadowOf(web).getLastLoadedUrl());
        // The title bar's back button finishes the page and starts the account sync; waitFor idles
        // the main looper until the bonus read from AccountManager is 250, or fails after 10 s.
        page.findViewById(R.id.imgbtn_titlebar_left).performClick();
        assertTrue(page.isFinishing());
        AccountManager manager = AccountManager.getInstance(page);
        waitFor(() -> manager.getLoginInfo(page).getBonus() == 250);
    }
}
