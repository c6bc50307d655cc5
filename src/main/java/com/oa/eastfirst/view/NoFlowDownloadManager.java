/*
 * Builds the home page's block of free-download apps from a list of sorts. attach makes one tab
 * and one four-column grid per sort, puts the grids in a pager under the tab strip, and adds the
 * whole to the given container. The tabs and grid adapters are kept in lists so the three theme
 * methods can recolor them later through applyColors. applyColors sets the background, stores the
 * label color that each grid cell reads when bound, and refreshes every grid. Tapping an app
 * broadcasts its address for another component to open. attach must run before any theme method,
 * because those use contentView.
 */
package com.oa.eastfirst.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.liantong.browser.R;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.callback.ActionCallback;
import com.oa.eastfirst.domain.AppInfo;
import com.oa.eastfirst.domain.AppSortInfo;
import com.oa.eastfirst.misc.ImageLoader;
import com.oa.eastfirst.ui.widget.RuleViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page's apps that download without data charges: a strip with the name of each app
 * sort over a pager with one grid of apps per sort. A name turns to its sort's page; an app opens
 * its address in the browser page (broadcast com.dftt.addwebview), whose download listener takes
 * the package.
 */
public class NoFlowDownloadManager {
    private final Context context;
    private ContentView contentView;
    /**
     * One tab per sort, in sort order; applyColors recolors them.
     */
    private final List<TextView> tabs = new ArrayList<>();
    /**
     * The adapter of each grid made by createGrid, in page order, so a theme change can rebind
     * every cell with the new textColor.
     */
    private final List<ArrayAdapter<AppInfo>> grids = new ArrayList<>();
    /**
     * Label color read by every grid cell in getView; it is 0 until attach applies a theme.
     */
    private int textColor;

    public NoFlowDownloadManager(Context context, Fragment fragment) {
        this.context = context;
    }

    /**
     * Builds all pages up front, with tab i and page i made from sort i, so a tab turns the pager
     * to its own page. An empty list gives a strip with no tabs and a pager with no pages.
     */
    public void attach(List<AppSortInfo> sorts, LinearLayout container) {
        contentView = new ContentView(context);
        LinearLayout tabStrip = new LinearLayout(context);
        final List<View> pages = new ArrayList<>();
        for (int i = 0; i < sorts.size(); i++) {
            // Copied into a final local so the click lambda keeps this iteration's index.
            final int page = i;
            TextView tab = new TextView(context);
            tab.setText(sorts.get(i).getName());
            tab.setGravity(android.view.Gravity.CENTER);
            tab.setOnClickListener(v -> contentView.viewPager.setCurrentItem(page, true));
            // Width 0 with weight 1 shares the strip equally; with 4 sorts each tab gets a quarter
            // of the width.
            tabStrip.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
            pages.add(createGrid(sorts.get(i).getInfos()));
        }
        // An adapter over the prebuilt page views. The pager adds a page to its container when
        // needed and removes it when done, and the View itself serves as the page's key, hence the
        // identity test in isViewFromObject.
        contentView.viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // The strip and the pager get fixed heights from dimension resources, the strip first so
        // it sits on top.
        contentView.addView(tabStrip, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.noflow_tab_height)));
        contentView.addView(contentView.viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.noflow_page_height)));
        container.addView(contentView);
        // Theme mode wins over night mode, which wins over day; PullToRefreshView and
        // WebsiteListView choose in the same order.
        if (BaseApplication.isThemeMode) {
            applyThemeMode(null);
        } else if (BaseApplication.isNightMode) {
            applyNightTheme(null);
        } else {
            applyDayTheme(null);
        }
    }

    /**
     * Makes one page: a four-column grid over apps, with its adapter recorded in grids for later
     * recoloring. The resource id 0 given to ArrayAdapter is never inflated, because getView is
     * overridden.
     */
    private View createGrid(List<AppInfo> apps) {
        final ArrayAdapter<AppInfo> adapter = new ArrayAdapter<AppInfo>(context, 0, apps) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the recycled cell when the grid offers one; the item layout's root must
                // be a TopIconBottomTextView or the cast fails.
                TopIconBottomTextView cell = (TopIconBottomTextView) convertView;
                if (cell == null) {
                    cell = (TopIconBottomTextView) LayoutInflater.from(context)
                            .inflate(R.layout.activity_test_gridview_item, parent, false);
                }
                // Every bind reloads the icon and reapplies textColor, so notifyDataSetChanged
                // after a theme change is enough to recolor the cells.
                ImageLoader.loadImage(context, getItem(position).getIcon(), cell.getTop_icon());
                cell.getBottom_text().setText(getItem(position).getName());
                cell.getBottom_text().setTextColor(textColor);
                return cell;
            }
        };
        GridView grid = new GridView(context);
        grid.setNumColumns(4);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            // The action string is the only link to the receiver that opens the page; the address
            // travels in the url extra.
            Intent intent = new Intent("com.dftt.addwebview");
            intent.putExtra("url", adapter.getItem(position).getUrl());
            context.sendBroadcast(intent);
        });
        grids.add(adapter);
        return grid;
    }

    public ContentView getContentView() {
        return contentView;
    }

    public void applyThemeMode(ActionCallback callback) {
        applyColors(Color.TRANSPARENT, Color.WHITE);
    }

    public void applyDayTheme(ActionCallback callback) {
        applyColors(context.getResources().getColor(R.color.bg_titlebar), Color.BLACK);
    }

    public void applyNightTheme(ActionCallback callback) {
        applyColors(context.getResources().getColor(R.color.bg_titlebar_night), 0xff666666);
    }

    /**
     * contentView is null before attach, so this needs attach first. textColor is stored before
     * the grids are notified because their getView reads it while rebinding.
     */
    private void applyColors(int background, int text) {
        contentView.setBackgroundColor(background);
        textColor = text;
        for (TextView tab : tabs) {
            tab.setTextColor(text);
        }
        for (ArrayAdapter<AppInfo> grid : grids) {
            grid.notifyDataSetChanged();
        }
    }

    /** The strip of sort names over the pager of app grids. */
    public static class ContentView extends LinearLayout {
        private final RuleViewPager viewPager;

        /**
         * The pager is only created here; attach adds it to this layout after the tab strip.
         */
        ContentView(Context context) {
            super(context);
            setOrientation(VERTICAL);
            viewPager = new RuleViewPager(context);
        }

        public RuleViewPager getViewPager() {
            return viewPager;
        }
    }
}
