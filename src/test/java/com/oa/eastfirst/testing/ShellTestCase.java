package com.oa.eastfirst.testing;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.liantong.browser.R;

import com.mobilewindowlib.mobiletool.Setting;
import com.oa.eastfirst.MainActivity;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.domain.PageHolder;
import com.oa.eastfirst.fragemnt.NewsFragment;
import com.oa.eastfirst.misc.AppConstants;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** The shell tests start the main screen from the launcher with the two home lists served. */
public abstract class ShellTestCase extends AppTestCase {
    protected static final String SITES = "<Data><TimeStamp>1</TimeStamp><WebsiteList2>"
            + "<WebsiteItem><Title>News</Title><Url>http://pages.example/news.html</Url></WebsiteItem>"
            + "<WebsiteItem><Title>Mail</Title><Url>http://pages.example/mail.html</Url></WebsiteItem>"
            + "</WebsiteList2></Data>";
    protected static final String APPS = "<apps><appsort name=\"Tools\"><app dir=\"t\"><name>Notes</name>"
            + "<url>http://apps.example/notes.apk</url></app></appsort></apps>";

    /** Starts the launcher activity (sites: the website list served) and waits for the home page. */
    protected MainActivity home(String sites) throws Exception {
        serve(AppConstants.websiteListUrl, sites);
        serve(AppConstants.appXmlUrl, APPS);
        return start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
    }

    protected ActivityController<MainActivity> controller;

    protected MainActivity start(Intent intent) throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity main = controller.get();
        waitFor(() -> main.getHomeFragment() != null && main.getHomeFragment().canShowHomePage());
        idle();
        return main;
    }

    /** Opens url in the home page's web page, as a tapped site does. */
    protected static void browse(MainActivity main, String url) throws Exception {
        main.openUrl(url);
        waitFor(() -> main.getHomeFragment().isWebPageShowing());
        idle();
    }

    protected static void click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        idle();
    }

    /** Opens the pop-up menu and taps the item with label (laid out as the screen lays it out). */
    protected static void menuItem(MainActivity main, int label) {
        click(main, R.id.main);
        GridView grid = (GridView) main.getBrowerBottomBar().getMenuView().findViewById(R.id.pop_gridView);
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 720, 1200);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (main.getString(label).equals(grid.getChildAt(i).getTag(R.id.title))) {
                grid.performItemClick(grid.getChildAt(i), i, 0);
                idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + main.getString(label));
    }

    /** Runs what the main looper has for the next second (animations, delayed tasks). */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The shown view whose text is text, or null. */
    protected static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The main screen's flags are static: each test starts from the day home page. */
    @After
    public void resetShellState() {
        BaseApplication.isNightMode = false;
        BaseApplication.isThemeMode = false;
        Setting.isAtThemeMode = false;
        PageHolder.sIsHomeInner = false;
        PageHolder.sIsShowMenu = false;
        PageHolder.page = 0;
        NewsFragment.isPullingDown = false;
        MainActivity.sAddressForOtherApp = null;
    }
}
