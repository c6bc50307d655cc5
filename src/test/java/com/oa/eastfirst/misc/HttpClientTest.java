/*
 * Drives HttpClient.request with an XmlDom result type and records each callback in order. It does
 * this first for the served website list, then for an address the server has no file for, which
 * takes the failure path.
 */
package com.oa.eastfirst.misc;

import static org.junit.Assert.assertEquals;

import com.androidquery.util.XmlDom;
import com.oa.eastfirst.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The home website list through HttpClient, and its failure path. */
public class HttpClientTest extends AppTestCase {
    /**
     * Callback names in the order they arrived; onError is recorded as "end" because it comes last
     * on both paths and marks the request done.
     */
    private final List<String> calls = new ArrayList<String>();
    private XmlDom dom;

    private void load(String url) throws Exception {
        HttpClient.request(RuntimeEnvironment.getApplication(), url, null, XmlDom.class, true,
                new HttpClient.LoadCallback<XmlDom>() {
                    public void onStart(String u) {
                        calls.add("start");
                    }

                    public void onSuccess(XmlDom result, String u) {
                        dom = result;
                        calls.add("success");
                    }

                    public void onLoadFailed(HttpClient.LoadError error, String u, String message) {
                        calls.add("failed " + error);
                    }

                    public void onError(String u) {
                        calls.add("end");
                    }
                });
        // The "end" entry ends the wait, so no callback after onError is seen.
        waitFor(() -> calls.contains("end"));
    }

    @Test
    public void websiteListArrivesAsXml() throws Exception {
        serve(AppConstants.websiteListUrl, "<root><TimeStamp>7</TimeStamp><SearchUrl>http://s/?q=</SearchUrl></root>");
        load(AppConstants.websiteListUrl);
        // Success path is start, success, end, and the TimeStamp element of the served XML reads
        // back as "7".
        assertEquals("[start, success, end]", calls.toString());
        assertEquals("7", dom.text("TimeStamp"));
    }

    @Test
    public void missingListReachesFailurePath() throws Exception {
        // Only starts the server, so appXmlUrl has no file and the callbacks read start, failed
        // with LoadError HTTP, end.
        serve(null, null);
        load(AppConstants.appXmlUrl);
        assertEquals("[start, failed HTTP, end]", calls.toString());
    }
}
