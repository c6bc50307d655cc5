/*
 * Tests ProfitDetailActivity against server replies. After signing in, the key fetched from keyUrl
 * and the account id go into the POST body sent to RankBonusThread.rankBonusUrl, and the items
 * returned fill the list. A second test feeds paseJson directly to show how an incomplete item and
 * non-JSON text affect the adapter.
 */
package com.oa.eastfirst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.liantong.browser.R;
import com.oa.eastfirst.misc.AppConstants;
import com.oa.eastfirst.testing.AccountTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The earnings details, asked of the points server with the account and device. */
public class ProfitDetailActivityTest extends AccountTestCase {
    private static final String ITEM = "{\"url\":\"http://news/1\",\"title\":\"t\",\"dt\":\"20160102\",\"bonus\":\"5\"}";

    @Test
    public void listsTheEarningsTheServerGives() throws Exception {
        signIn("{\"accid\":\"7\",\"account\":\"13800000000\"}");
        // The key reply k1 must come back as the last parameter of the bonus request body.
        serve(AppConstants.keyUrl, "k1");
        serve(RankBonusThread.rankBonusUrl, "{\"data\":[" + ITEM + "]}");
        ProfitDetailActivity activity = Robolectric.buildActivity(ProfitDetailActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter().getCount() == 1);
        String body = requestTo(RankBonusThread.rankBonusUrl).body;
        // The body opens with the account id from the sign-in JSON, followed by the device id.
        assertTrue(body, body.startsWith("accid=7&Uid="));
        assertTrue(body, body.contains("&starttime=20150701&") && body.endsWith("&key=k1"));
        TextView source = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_source);
        // The dt value is rewritten as year, month and day with Chinese date markers, then joined
        // with the bonus.
        assertEquals("2016年01月02日 earned 5 points", source.getText().toString());
    }

    @Test
    public void anItemWithoutAllItsKeysEndsTheList() {
        ProfitDetailActivity activity = Robolectric.buildActivity(ProfitDetailActivity.class).setup().get();
        // The middle item lacks dt and bonus. Parsing stops there, so the third complete item is
        // never added and the count stays 1.
        activity.paseJson("{\"data\":[" + ITEM + ",{\"url\":\"u\",\"title\":\"t\"}," + ITEM + "]}");
        assertEquals(1, activity.profitAdapter.getCount());
        // Text that is not JSON leaves the item already parsed in place.
        activity.paseJson("not json");
        assertEquals(1, activity.profitAdapter.getCount());
    }
}
