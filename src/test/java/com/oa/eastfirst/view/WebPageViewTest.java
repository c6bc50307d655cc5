/*
 * Runs the home screen's web page inside the full main screen: search-box input, ad filtering and
 * rule scripts from the website list, history and icons from page callbacks, and the page's
 * JavaScript dialogs and file chooser. The tests reach the page's WebPageController and call its
 * clients' callbacks directly. They then check the renderer's last loaded URL, the bookmark
 * database, the icon cache or the intents the activity started.
 */
package com.oa.eastfirst.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;

import com.liantong.browser.R;
import com.oa.eastfirst.MainActivity;
import com.oa.eastfirst.db.BookmarkDatabase;
import com.oa.eastfirst.domain.WebsiteInfo;
import com.oa.eastfirst.misc.AppConstants;
import com.oa.eastfirst.testing.ShellTestCase;
import com.tencent.smtt.export.external.interfaces.JsResult;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/** The built-in web page of the home screen. */
public class WebPageViewTest extends ShellTestCase {
    /**
     * The first site in SITES, so a rule keyed on "pages.example" applies to it.
     */
    private static final String PAGE = "http://pages.example/news.html";

    /** Taps the header's search box, types text and presses the keyboard's search key. */
    private static WebPageView search(MainActivity main, String text) throws Exception {
        // The web page view exists only after the search box is tapped, so the test waits for it
        // before typing.
        main.getHomeFragment().getWeatherView().getView().findViewById(R.id.search_text).performClick();
        waitFor(() -> main.getHomeFragment().getWebPageView() != null);
        idle();
        WebPageView page = main.getHomeFragment().getWebPageView();
        assertEquals(View.VISIBLE, page.searchLayout.getVisibility());
        page.searchInput.setText(text);
        // The search action is sent straight to the input, as the keyboard's search key would send
        // it.
        page.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        return page;
    }

    /**
     * The page's web view holds a platform WebView as its first child; its shadow reports the last
     * URL loaded into it.
     */
    private static WebView renderer(WebPageView page) {
        return (WebView) page.getWebView().getChildAt(0);
    }

    /** Text that reads as an address opens it, other text is searched for. */
    @Test
    public void typedTextOpensAsAnAddressOrIsSearchedFor() throws Exception {
        MainActivity main = home(SITES);
        WebPageView page = search(main, "news & weather");
        // Text with spaces is searched and form-encoded ("&" to %26, space to "+"), and the
        // header's box shows the web_search label followed by the raw text.
        assertEquals(AppConstants.baiduSearchUrl + "news+%26+weather", page.getWebView().getUrl());
        assertEquals(main.getString(R.string.web_search) + "news & weather",
                ((android.widget.TextView) page.rootView.findViewById(R.id.search_text)).getText().toString());
        search(main, "example.com/a");
        assertEquals("http://example.com/a", page.getWebView().getUrl());
        search(main, "https://www.example.com/");
        assertEquals("https://www.example.com/", page.getWebView().getUrl());
        search(main, "https://www.example.com/go?to=http://example.org/a");
        assertEquals("https://www.example.com/go?to=http://example.org/a", page.getWebView().getUrl());
    }

    @Test
    public void adsAreFilteredAndRuleScriptsRun() throws Exception {
        MainActivity main = home(SITES.replace("</Data>", "<ForbitList><Url>ads.example</Url></ForbitList>"
                + "<ForbitRules><RuleItem><Url>pages.example</Url><Javascript>hideAds()</Javascript></RuleItem></ForbitRules></Data>"));
        browse(main, PAGE);
        WebPageController controller = main.getHomeFragment().getWebPageView().webController;
        // A request whose URL contains a ForbitList entry gets a response, so it is answered
        // without loading; other requests get null and load normally.
        assertNotNull(controller.webViewClient.shouldInterceptRequest(controller.webView, "http://ads.example/b.js"));
        assertNull(controller.webViewClient.shouldInterceptRequest(controller.webView, "http://pages.example/a.js"));
        // Finishing a page that matches a RuleItem's Url loads that item's script as a javascript:
        // URL into the renderer; the test idles twice before reading it.
        controller.webViewClient.onPageFinished(controller.webView, PAGE);
        idle();
        idle();
        assertEquals("javascript:hideAds()", shadowOf(renderer(main.getHomeFragment().getWebPageView())).getLastLoadedUrl());
    }

    @Test
    public void titlesGoToHistoryAndIconsAreKept() throws Exception {
        MainActivity main = home(SITES);
        browse(main, PAGE);
        WebPageController controller = main.getHomeFragment().getWebPageView().webController;
        // The received title is written with the page URL to the visit list read back from
        // BookmarkDatabase. The icon is cached under the host with dots turned to underscores,
        // pages.example giving pages_example.png, and is written later, so the test waits for the
        // file.
        controller.chromeClient.onReceivedTitle(controller.webView, "Today's news");
        WebsiteInfo visited = new BookmarkDatabase(main, false).queryAll().get(0);
        assertEquals("Today's news", visited.getTitle());
        assertEquals(PAGE, visited.getUrl());
        controller.chromeClient.onReceivedIcon(controller.webView, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        File icon = new File(AppConstants.webIconCachePath, "pages_example.png");
        waitFor(icon::isFile);
        // These last calls, a touch icon reported for a blank page, only have to return without
        // throwing.
        controller.webView.loadUrl("about:blank");
        controller.chromeClient.onReceivedTouchIconUrl(controller.webView, "file:///sdcard/icon.png", false);
    }

    @Test
    public void pageDialogsAndFileChooserAnswerThePage() throws Exception {
        MainActivity main = home(SITES);
        browse(main, PAGE);
        WebPageController controller = main.getHomeFragment().getWebPageView().webController;
        final String[] answer = new String[1];
        // The JsResult records which answer the dialog gave, so each button can be checked.
        JsResult result = new JsResult() {
            public void confirm() {
                answer[0] = "confirm";
            }

            public void cancel() {
                answer[0] = "cancel";
            }
        };
        // The alert dialog shows the page's message and its positive button confirms, while the
        // confirm dialog's negative button cancels.
        controller.chromeClient.onJsAlert(controller.webView, PAGE, "Saved", result);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Saved", shadowOf(alert).getMessage());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("confirm", answer[0]);
        controller.chromeClient.onJsConfirm(controller.webView, PAGE, "Leave?", result);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("cancel", answer[0]);

        final Uri[] chosen = new Uri[1];
        // The file chooser is started for result code 1000, and the URI in the returned data
        // reaches the callback.
        controller.chromeClient.openFileChooser(uri -> chosen[0] = uri, "image/*", "");
        ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1000, chooser.requestCode);
        Uri photo = Uri.parse("content://photos/1");
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(photo, chosen[0]);
    }
}
