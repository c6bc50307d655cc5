/*
 * Runs CityLoader.loadCities and idles the main looper until the listener gets its event. Without
 * a served city file the event carries an empty string; otherwise it carries the served text.
 */
package com.oa.eastfirst.misc;

import static org.junit.Assert.assertEquals;

import com.mobilewindowlib.mobiletool.Setting;
import com.oa.eastfirst.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The city list for the weather header arrives through LoadingDialog ("" when none). */
public class CityLoaderTest extends AppTestCase {
    private Object reply;

    private void load() throws Exception {
        // Cleared before each load, because waitFor stops as soon as reply is non-null.
        reply = null;
        CityLoader loader = new CityLoader();
        loader.loadCities(RuntimeEnvironment.getApplication(), false);
        // The listener is attached only after loadCities has been called, and the reply still
        // reaches it.
        loader.setListener(new EventHub().new EventAdapter() {
            @Override
            public void onEvent(EventHub.Event event) {
                reply = event.getData();
            }
        });
        waitFor(() -> reply != null);
    }

    @Test
    public void cityReplyReachesListener() throws Exception {
        // Starting the server with no file makes the city request fail, and the failure reaches
        // the listener as "".
        serve(null, null);
        load();
        assertEquals("", reply);
        serve(Setting.WebRoot + "tools/getcity.aspx", "北京:北京");
        load();
        assertEquals("北京:北京", reply);
    }
}
