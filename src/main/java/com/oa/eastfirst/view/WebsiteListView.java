/*
 * Wraps a ListView and one ArrayAdapter of websites. setData replaces the rows, each row is a
 * TextView showing the site's title in the current textColor, and a tap sends the row's address in
 * a broadcast. The constructor applies the current theme at once. Each theme method then sets the
 * list background, stores a new text color and rebinds the rows. getView hands the list to
 * whatever places it on screen.
 */
package com.oa.eastfirst.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.liantong.browser.R;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.domain.WebsiteInfo;

import java.util.List;

/**
 * The home page's page of more websites, one row each; a row opens its site in the browser page
 * (broadcast com.dftt.addwebview, as the website grid does).
 */
public class WebsiteListView implements AdapterView.OnItemClickListener {
    private final Context context;
    private final ListView listView;
    private final ArrayAdapter<WebsiteInfo> adapter;
    private int textColor;

    public WebsiteListView(Context context) {
        this.context = context;
        listView = new ListView(context);
        // Resource 0 is never inflated, because getView builds every row itself.
        adapter = new ArrayAdapter<WebsiteInfo>(context, 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) convertView;
                if (row == null) {
                    // Padding and text size are set only when a row is first made; recycled rows
                    // keep them, and only the title and color change.
                    row = new TextView(getContext());
                    int padding = getContext().getResources().getDimensionPixelSize(R.dimen.padding_textscan);
                    row.setPadding(padding, padding, padding, padding);
                    row.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_16));
                }
                row.setText(getItem(position).getTitle());
                row.setTextColor(textColor);
                return row;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        if (BaseApplication.isThemeMode) {
            applyThemeMode();
        } else if (BaseApplication.isNightMode) {
            applyNightTheme();
        } else {
            applyDayTheme();
        }
    }

    public View getView() {
        return listView;
    }

    public void setData(List<WebsiteInfo> websites) {
        // Clearing first keeps no rows from an earlier list; clear and addAll each refresh the
        // list by default.
        adapter.clear();
        adapter.addAll(websites);
    }

    /** Back to the first row. */
    public void reset() {
        listView.setSelection(0);
    }

    public void applyThemeMode() {
        applyColors(Color.TRANSPARENT, Color.WHITE);
    }

    public void applyDayTheme() {
        applyColors(Color.WHITE, Color.BLACK);
    }

    public void applyNightTheme() {
        applyColors(context.getResources().getColor(R.color.white_night), 0xff666666);
    }

    private void applyColors(int background, int text) {
        listView.setBackgroundColor(background);
        // Stored before notifyDataSetChanged because getView reads it when rows are rebound.
        textColor = text;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Same broadcast as the app grids in NoFlowDownloadManager, with the address in the url
        // extra.
        Intent intent = new Intent("com.dftt.addwebview");
        intent.putExtra("url", adapter.getItem(position).getUrl());
        context.sendBroadcast(intent);
    }
}
