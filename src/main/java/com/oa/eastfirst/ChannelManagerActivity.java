/*
 * Lists the news channels in two grids drawn from two in-memory lists, both loaded once from
 * TitleManager when the screen opens. A tap moves a channel from one list to the other and marks
 * the screen changed. saveChannel writes both lists back to the store only when something moved,
 * so it can be called as often as needed.
 */
package com.oa.eastfirst;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.view.View;
import android.widget.TextView;

import com.liantong.browser.R;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.base.BaseXINActivity;
import com.oa.eastfirst.db.DbProvider;
import com.oa.eastfirst.domain.TitleInfo;
import com.oa.eastfirst.newsmanager.TitleManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The news channels: a tap moves a channel between the user's channels and the others (the first,
 * the home channel, stays). Leaving the screen, or going to the news search, stores a change
 * and flags it for the main screen.
 */
public class ChannelManagerActivity extends BaseXINActivity implements AdapterView.OnItemClickListener {
    /**
     * The lists the two ArrayAdapters were built on; a move edits these lists and then notifies
     * the adapters.
     */
    private final List<TitleInfo> selected = new ArrayList<TitleInfo>();
    private final List<TitleInfo> unselected = new ArrayList<TitleInfo>();
    private ArrayAdapter<TitleInfo> selectedAdapter;
    private ArrayAdapter<TitleInfo> unselectedAdapter;
    private GridView selectedGrid;
    /**
     * Set by any move and cleared by saveChannel, so leaving without a move writes nothing to the
     * store.
     */
    private boolean changed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_manager);
        ((TextView) findViewById(R.id.title_text)).setText(R.string.channel_manage);
        TextView search = (TextView) findViewById(R.id.title_action);
        search.setText(R.string.search);
        search.setVisibility(View.VISIBLE);
        search.setOnClickListener(new ChannelSearchClickListener(this));
        TitleManager manager = TitleManager.getInstance(new DbProvider(this));
        selected.addAll(manager.getSelectedTitles());
        unselected.addAll(manager.getUnselectedTitles());
        selectedAdapter = new ArrayAdapter<TitleInfo>(this, R.layout.channel_item, selected);
        unselectedAdapter = new ArrayAdapter<TitleInfo>(this, R.layout.channel_item, unselected);
        selectedGrid = (GridView) findViewById(R.id.selected_channels);
        selectedGrid.setAdapter(selectedAdapter);
        selectedGrid.setOnItemClickListener(this);
        GridView unselectedGrid = (GridView) findViewById(R.id.unselected_channels);
        unselectedGrid.setAdapter(unselectedAdapter);
        unselectedGrid.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap in the other grid moves that channel to the end of the user's channels; in the
        // user's grid, position 0 never moves. For example, tapping position 2 there moves the
        // third channel to the end of the others.
        if (parent != selectedGrid) {
            selected.add(unselected.remove(position));
        } else if (position > 0) {
            unselected.add(selected.remove(position));
        } else {
            return;
        }
        // Both adapters are notified, since every move changes both lists.
        changed = true;
        selectedAdapter.notifyDataSetChanged();
        unselectedAdapter.notifyDataSetChanged();
    }

    void saveChannel() {
        if (changed) {
            TitleManager manager = TitleManager.getInstance(new DbProvider(this));
            // The stored channels are cleared first and then written back from both lists.
            manager.clearTitles();
            manager.selectTitles(selected);
            manager.unselectTitles(unselected);
            // Raises the flag for the main screen, and resets changed so a second call does
            // nothing.
            BaseApplication.isChangeChannel = true;
            changed = false;
        }
    }

    @Override
    public void onBackPressed() {
        // Saving runs before super.onBackPressed finishes the screen.
        saveChannel();
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
