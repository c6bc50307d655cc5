/*
 * Shows one row per FavoritesItem, with its news topic as the title and its source underneath.
 * Rows are inflated once and then reused as convertView.
 */
package com.oa.eastfirst.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.liantong.browser.R;
import com.oa.eastfirst.domain.TopNewsInfo;
import com.oa.eastfirst.entity.FavoritesItem;

import java.util.List;

/**
 * The earnings details: a row an item, its news title over what it earned (the item's source).
 */
public class ProfitAdapter extends ArrayAdapter<FavoritesItem> {
    private final Context context;
    private final List<FavoritesItem> items;

    public ProfitAdapter(Context context, List<FavoritesItem> items) {
        super(context, 0, items);
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_profit, null);
        }
        // The list is read at position directly, so it must stay in step with the adapter's own
        // items.
        TopNewsInfo info = items.get(position).getTopNewsInfo();
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(info.getTopic());
        ((TextView) convertView.findViewById(R.id.tv_source)).setText(info.getSource());
        return convertView;
    }
}
