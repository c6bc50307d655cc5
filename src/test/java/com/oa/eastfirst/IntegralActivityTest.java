/*
 * Exercises IntegralActivity, a hub with an account header, a function grid and a product grid.
 * When signed in, it shows the nickname and totals served from UserUrls.accountsByUidUrl and
 * today's value from the share_count preference, and its items open pages whose urls carry the
 * account id. The product grid's entries change with the signed-in number, with one set for each
 * number tried and another when signed out. Signed out, grid clicks start LoginActivity for a
 * result and show the please_login_first toast.
 */
package com.oa.eastfirst;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.liantong.browser.R;
import com.oa.eastfirst.activity.IntegralRuleActivity;
import com.oa.eastfirst.activity.LoginActivity;
import com.oa.eastfirst.activity.UserCenterActivity;
import com.oa.eastfirst.message.IntegralExchangeDetailActivity;
import com.oa.eastfirst.misc.IntegralUrls;
import com.oa.eastfirst.misc.PreferenceUtils;
import com.oa.eastfirst.misc.UserUrls;
import com.oa.eastfirst.testing.AccountTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The earnings hub, its grids and their clicks. */
public class IntegralActivityTest extends AccountTestCase {
    private IntegralActivity open() {
        return Robolectric.buildActivity(IntegralActivity.class).setup().get();
    }

    private static String text(IntegralActivity hub, int id) {
        return ((TextView) hub.findViewById(id)).getText().toString();
    }

    /**
     * Clicks a grid item without passing a row view and returns the started intent, or null when
     * none was started.
     */
    private static Intent click(IntegralActivity hub, int gridId, int position) {
        GridView grid = (GridView) hub.findViewById(gridId);
        grid.performItemClick(null, position, 0);
        return shadowOf(hub).getNextStartedActivity();
    }

    @Test
    public void hubShowsTheAccountAndOpensItsPages() throws Exception {
        // The stored nickname is "n", but the hub must show "m" from the served response, which
        // shows the fetched data replaced it.
        signIn("{\"accid\":\"7\",\"account\":\"13800000000\",\"nickname\":\"n\",\"sex\":1}");
        // today_profit comes from the share_count preference, so it shows "3".
        PreferenceUtils.putInt(RuntimeEnvironment.getApplication(), "share_count", 3);
        serve(UserUrls.accountsByUidUrl, "{\"status\":true,\"data\":{\"nickname\":\"m\",\"bonus\":2000,\"yesterdaybonus\":70}}");
        IntegralActivity hub = open();
        waitFor(() -> text(hub, R.id.nick_name_tv).equals("m"));
        assertEquals("2000", text(hub, R.id.total_profit));
        assertEquals("70", text(hub, R.id.yesterday_profit));
        assertEquals("3", text(hub, R.id.today_profit));
        // Function item 0 opens IntegralUrls.pointUrl, item 1 opens exchange history with accid 7
        // in its url, and item 2 opens the rule page.
        assertEquals(IntegralUrls.pointUrl, click(hub, R.id.function_gridView, 0).getStringExtra("url"));
        Intent history = click(hub, R.id.function_gridView, 1);
        assertEquals(IntegralExchangeDetailActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("http://points.example/history2/index/accid/7", history.getStringExtra("url"));
        assertEquals(IntegralRuleActivity.class.getName(), click(hub, R.id.function_gridView, 2).getComponent().getClassName());
        // With account 7 on 13800000000, product item 0 opens a url with type=20, matching that
        // number's first product, 20M.
        assertEquals("http://shop.example/product_detail.php?accid=7&type=20", click(hub, R.id.listView, 0).getStringExtra("url"));
        hub.findViewById(R.id.tx).performClick();
        // The tx view starts UserCenterActivity for a result with a type extra of 1.
        ShadowActivity.IntentForResult center = shadowOf(hub).getNextStartedActivityForResult();
        assertEquals(UserCenterActivity.class.getName(), center.intent.getComponent().getClassName());
        assertEquals(1, center.intent.getIntExtra("type", 0));
    }

    @Test
    public void productsFollowTheAccountsCarrier() throws Exception {
        // Signed out, the first product is 10M.
        assertEquals("10M", ((GridView) open().findViewById(R.id.listView)).getAdapter().getItem(0));
        signIn("{\"accid\":\"7\",\"account\":\"13800000000\"}");
        GridView products = (GridView) open().findViewById(R.id.listView);
        // Trace: 13800000000 gives 5 products starting at 20M, and 18900000000 gives 6, with 50M
        // third. Each list is read from a freshly opened hub.
        assertEquals(5, products.getAdapter().getCount());
        assertEquals("20M", products.getAdapter().getItem(0));
        // forgetAccount clears the first sign-in before the second one.
        forgetAccount();
        signIn("{\"accid\":\"8\",\"account\":\"18900000000\"}");
        products = (GridView) open().findViewById(R.id.listView);
        assertEquals(6, products.getAdapter().getCount());
        assertEquals("50M", products.getAdapter().getItem(2));
    }

    @Test
    public void loggedOutClicksAskForLoginFirst() throws Exception {
        IntegralActivity hub = open();
        assertEquals(hub.getString(R.string.drawer_right_tip_no_login), text(hub, R.id.nick_name_tv));
        // Signed out, the totals are expected to settle at "0".
        waitFor(() -> text(hub, R.id.total_profit).equals("0"));
        assertEquals("0", text(hub, R.id.yesterday_profit));
        // Both grids behave the same when signed out: position 0 starts LoginActivity with request
        // code 1 and shows the please_login_first toast.
        for (int gridId : new int[] {R.id.function_gridView, R.id.listView}) {
            ((GridView) hub.findViewById(gridId)).performItemClick(null, 0, 0);
            ShadowActivity.IntentForResult login = shadowOf(hub).getNextStartedActivityForResult();
            assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
            assertEquals(1, login.requestCode);
            assertEquals(hub.getString(R.string.please_login_first), ShadowToast.getTextOfLatestToast());
        }
        hub.findViewById(R.id.tx).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(hub).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
