/*
 * Checks MainActivity as the launcher entry. The app's launcher intent must resolve to it, the
 * stored mode preference sets its theme, the selected channels become tabs, and the home channel
 * lists served news whose rows open NewsDetailActivity. The tests share static state through
 * TitleManager and BaseApplication.isNightMode, which the @After method resets. The article test
 * also builds the detail screen from the started intent and checks the loaded html and the channel
 * in the article request.
 */
package com.oa.eastfirst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.liantong.browser.R;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.domain.TitleInfo;
import com.oa.eastfirst.misc.AppConstants;
import com.oa.eastfirst.misc.PreferenceUtils;
import com.oa.eastfirst.newsmanager.TitleManager;
import com.oa.eastfirst.testing.AppTestCase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The main screen starts from the launcher, lists the news, opens one. */
public class MainActivityTest extends AppTestCase {
    /**
     * Two served items, "Rain at the weekend" and "Cup final won", each with one thumbnail; the
     * home list is expected to show them in this order.
     */
    private static final String NEWS = "[{\"topic\":\"Rain at the weekend\",\"url\":\"http://news.example/a/1.html\","
            + "\"source\":\"Desk\",\"date\":\"2024-05-01 08:00\",\"rowkey\":\"r1\",\"miniimg_size\":1,"
            + "\"miniimg\":[{\"imgwidth\":200,\"imgheight\":150,\"src\":\"http://news.example/1.png\"}]},"
            + "{\"topic\":\"Cup final won\",\"url\":\"http://news.example/a/2.html\",\"source\":\"Sports\","
            + "\"date\":\"2024-05-01 09:00\",\"rowkey\":\"r2\",\"miniimg_size\":1,"
            + "\"miniimg\":[{\"imgwidth\":200,\"imgheight\":150,\"src\":\"http://news.example/2.png\"}]}]";

    @After
    public void forgetChannelsAndMode() {
        // isNightMode and the TitleManager statics outlive each activity, so they are reset after
        // every test.
        BaseApplication.isNightMode = false;
        TitleManager.instance = null;
        TitleManager.selectedTitles = new ArrayList<>();
    }

    private static MainActivity start() {
        // The intent has only an action, a category and the package, so the resolveActivity check
        // confirms MainActivity is the app's launcher entry before it is built.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(main, 0).activityInfo.name);
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    /**
     * Reads every child as a TextView, so any other kind of child would throw ClassCastException.
     */
    private static List<String> texts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            texts.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    /** The home channel's list once it shows the served items (served before the start). */
    private static ListView homeList(MainActivity main) throws Exception {
        // The count must exceed two although only two items are served, and ListView.getCount
        // includes header and footer rows along with the items.
        waitFor(() -> main.getHomeFragment().getLV() != null && main.getHomeFragment().getLV().getCount() > 2);
        return main.getHomeFragment().getLV();
    }

    @Test
    public void mainScreenStartsInTheStoredModeWithTheChannelsAsTabs() throws Exception {
        // The stored "night" mode is expected to set isNightMode and make the window background
        // resolve to white_night.
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "mode", "night");
        TitleManager.selectedTitles.add(new TitleInfo("toutiao", "Top", AppConstants.homeChannelUrl, 1));
        TitleManager.selectedTitles.add(new TitleInfo("shehui", "Society", "http://news.example/shehui", 1));
        MainActivity main = start();
        assertTrue(BaseApplication.isNightMode);
        TypedValue background = new TypedValue();
        main.getTheme().resolveAttribute(android.R.attr.windowBackground, background, true);
        assertEquals(R.color.white_night, background.resourceId);
        // The tab strip's first child holds one TextView per selected channel, in the order they
        // were added.
        assertEquals(List.of("Top", "Society"), texts((ViewGroup) main.getTab().getChildAt(0)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.brower_bottom).getVisibility());
        waitFor(() -> main.findViewById(R.id.search_text) != null && main.findViewById(R.id.search_text).isShown());
        List<String> services = new ArrayList<>();
        // Drains every started service and checks that MessageService is among them.
        for (Intent s; (s = shadowOf(main).getNextStartedService()) != null;) services.add(s.getComponent().getClassName());
        assertTrue(services.contains(MessageService.class.getName()));
    }

    @Test
    public void homeChannelListsTheServedNews() throws Exception {
        serve(AppConstants.homeChannelUrl, NEWS);
        MainActivity main = start();
        assertFalse(BaseApplication.isNightMode);
        ListView list = homeList(main);
        assertEquals("Rain at the weekend", ((TextView) list.getChildAt(0).findViewById(R.id.tv_topic)).getText());
        assertEquals("Cup final won", ((TextView) list.getChildAt(1).findViewById(R.id.tv_topic)).getText());
        // The home request names the channel with type=toutiao, even though no channel was added
        // in this test.
        assertTrue(lastRequestTo(AppConstants.homeChannelUrl).url.contains("type=toutiao"));
    }

    @Test
    public void articleOpensFromTheListWithItsUrlAndTitle() throws Exception {
        serve(AppConstants.homeChannelUrl, NEWS);
        MainActivity main = start();
        ListView list = homeList(main);
        // Child 1 holds "Cup final won", and clicking it opens that second item.
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), opened.getComponent().getClassName());
        Bundle news = opened.getBundleExtra("topnewsinfo");
        assertEquals("http://news.example/a/2.html", news.getString("url"));
        assertEquals("Cup final won", news.getString("topic"));

        serve("http://news.example/a/2.html", "<html><body><h1>Cup final won</h1></body></html>");
        // The recorded intent builds the detail screen, so it reads the bundle checked above.
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, opened).setup().get();
        waitFor(() -> shadowOf(detail.mWebView).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(detail.mWebView).getLastLoadDataWithBaseURL().data.contains("<h1>Cup final won</h1>"));
        // The article request adds fr=toutiao, the channel the article was opened from.
        assertTrue(lastRequestTo("http://news.example/a/2.html").url.contains("fr=toutiao"));
    }
}
