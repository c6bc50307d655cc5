/*
 * Wraps a GridView of websites whose column count is half the site count, rounded up, so the sites
 * fill two rows. It recolours the grid's background for theme, night or day mode.
 */
package com.oa.eastfirst.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;

import com.liantong.browser.R;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.callback.ActionCallback;
import com.oa.eastfirst.domain.WebsiteInfo;

import java.util.List;

/**
 * The home page's grid of common websites, in two rows (the adapter pads the first half of the
 * sites as the top row).
 */
public class CommonWebsiteView {
    private final GridView gridView;
    private final WebsiteGridAdapter adapter;

    public CommonWebsiteView(Context context) {
        gridView = new GridView(context);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The adapter starts without websites; setData supplies them.
        adapter = new WebsiteGridAdapter(context, null);
        gridView.setAdapter(adapter);
        // Theme mode is checked before night mode, so theme mode wins when both flags are set.
        if (BaseApplication.isThemeMode) {
            applyThemeMode(null);
        } else if (BaseApplication.isNightMode) {
            applyNightTheme(null);
        } else {
            applyDayTheme(null);
        }
    }

    public View getView() {
        return gridView;
    }

    public void setData(List<WebsiteInfo> websites) {
        // For example, 9 sites give (9+1)/2 = 5 columns and 8 give 4; an empty list still gives 1
        // column.
        gridView.setNumColumns(Math.max(1, (websites.size() + 1) / 2));
        adapter.setWebsites(websites);
    }

    public void applyThemeMode(ActionCallback callback) {
        gridView.setBackgroundColor(Color.TRANSPARENT);
        // Notifying makes the grid bind its cells again after the background change.
        adapter.notifyDataSetChanged();
    }

    public void applyDayTheme(ActionCallback callback) {
        gridView.setBackgroundResource(R.color.bg_titlebar);
        adapter.notifyDataSetChanged();
    }

    public void applyNightTheme(ActionCallback callback) {
        gridView.setBackgroundResource(R.color.bg_titlebar_night);
        adapter.notifyDataSetChanged();
    }
}
