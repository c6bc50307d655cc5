/*
 * Keeps three data sets side by side: favoriteItems read straight from FavoriteDao, bookmarks and
 * historyGroups filled outside the main thread, and shownGroups, the snapshot the history list
 * draws with one WebsiteAdapter per day. currentTab chooses the visible page and the sites that
 * shownWebsites returns, so select-all and delete-selected act only on the shown tab. setEditMode
 * pushes editMode into every adapter and swaps the long-press listener. Each delete goes through
 * showDeleteDialog and then delete, which ends in reload so all three lists are read again.
 */
package com.oa.eastfirst;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.liantong.browser.R;
import com.oa.eastfirst.adapter.FavoritesAdapter;
import com.oa.eastfirst.adapter.WebsiteAdapter;
import com.oa.eastfirst.base.BaseXINActivity;
import com.oa.eastfirst.db.BookmarkDatabase;
import com.oa.eastfirst.db.FavoriteDao;
import com.oa.eastfirst.domain.TopNewsInfo;
import com.oa.eastfirst.domain.WebsiteInfo;
import com.oa.eastfirst.domain.WebsitesInfo;
import com.oa.eastfirst.entity.FavoritesItem;
import com.oa.eastfirst.misc.AppContextHolder;
import com.oa.eastfirst.misc.CommonDialog;
import com.oa.eastfirst.misc.CommonUtils;
import com.oa.eastfirst.task.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved things, in three tabs: favorite news, bookmarks and the history grouped by day. A
 * news item opens its detail page, a site opens in the browser. Long press offers to delete one
 * entry; in edit mode news rows show their delete button, and bookmarks or history entries are
 * selected (one by one or all) and deleted together.
 */
public class FavoritesActivity extends BaseXINActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        ExpandableListView.OnChildClickListener {
    /**
     * Delete types for showDeleteDialog and delete. Bookmark and history both go to
     * BookmarkDatabase, with the boolean true only for bookmarks.
     */
    private static final int DELETE_BOOKMARK = 0;
    private static final int DELETE_FAVORITE = 1;
    private static final int DELETE_HISTORY = 2;

    /**
     * The list favoritesAdapter was created with; reloadFavorites clears and refills it in place
     * and then notifies the adapter.
     */
    ArrayList<FavoritesItem> favoriteItems = new ArrayList<FavoritesItem>();
    /**
     * Nothing in this class assigns it; shownWebsites treats null as no bookmarks.
     */
    List<WebsiteInfo> bookmarks;
    /** Filled by LoadWebsitesTask in the background; the list shows a copy taken in showHistory. */
    List<WebsitesInfo> historyGroups = new ArrayList<WebsitesInfo>();
    /**
     * Created while the activity is constructed on the main thread, so anything posted to it runs
     * there.
     */
    final Handler handler = new Handler();
    WebsiteAdapter bookmarkAdapter;
    ExpandableListView historyListView;
    TextView selectAllText;
    private FavoritesAdapter favoritesAdapter;
    private ListView bookmarkListView;
    /**
     * One adapter per entry of shownGroups, in the same order, so day g of the history list is
     * drawn by historyAdapters.get(g).
     */
    private final List<WebsiteAdapter> historyAdapters = new ArrayList<WebsiteAdapter>();
    /**
     * The copy that the history list, its clicks and its counts read, so it stays in step with
     * historyAdapters while historyGroups changes.
     */
    private List<WebsitesInfo> shownGroups = new ArrayList<WebsitesInfo>();
    private TextView editButton;
    private View editBar;
    private View[] pages;
    private TextView[] tabs;
    /**
     * 0 is news, 1 bookmarks and 2 history; it is the index into pages and tabs.
     */
    private int currentTab;
    private boolean editMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);
        AppContextHolder.applyStatusBar(this);
        ((TextView) findViewById(R.id.title_text)).setText(R.string.left_drawer_item_favorite);
        editButton = (TextView) findViewById(R.id.title_action);
        editButton.setText(R.string.favorite_btn_edit);
        editButton.setVisibility(View.VISIBLE);
        editButton.setOnClickListener(this);
        editBar = findViewById(R.id.edit_bar);
        selectAllText = (TextView) findViewById(R.id.select_all);
        selectAllText.setOnClickListener(new FavoritesSelectAllListener(this));
        findViewById(R.id.delete_selected).setOnClickListener(this);

        ListView favoritesListView = (ListView) findViewById(R.id.favorites_list);
        favoritesAdapter = new FavoritesAdapter(this, favoriteItems);
        favoritesAdapter.setActionListener(new FavoritesItemChangeListener(this));
        favoritesListView.setAdapter(favoritesAdapter);
        favoritesListView.setOnItemClickListener(new FavoritesItemClickListener(this));
        favoritesListView.setOnItemLongClickListener(new FavoritesItemLongClickListener(this));
        favoritesListView.setOnTouchListener(new FavoritesTouchListener(this));

        bookmarkListView = (ListView) findViewById(R.id.bookmark_list);
        bookmarkAdapter = new WebsiteAdapter(this);
        bookmarkListView.setAdapter(bookmarkAdapter);
        bookmarkListView.setOnItemClickListener(this);
        historyListView = (ExpandableListView) findViewById(R.id.history_list);
        historyListView.setOnGroupExpandListener(new GroupExpandListener(this));
        historyListView.setOnChildClickListener(this);
        // pages is still null at this point, so setEditMode skips its showTab call; showTab(0)
        // below does the first layout.
        setEditMode(false);

        pages = new View[] {favoritesListView, bookmarkListView, historyListView};
        tabs = new TextView[] {(TextView) findViewById(R.id.tab_favorites),
                (TextView) findViewById(R.id.tab_bookmarks), (TextView) findViewById(R.id.tab_history)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        showTab(0);
        reload();
    }

    /** Reads the three lists again: the news here, the sites in the background. */
    private void reload() {
        reloadFavorites();
        TaskExecutor.getInstance().execute(new LoadBookmarksTask(this));
        // History is emptied and drawn before its load starts, so the list shows no days rather
        // than old ones until it is filled.
        historyGroups.clear();
        showHistory();
        TaskExecutor.getInstance().execute(new LoadWebsitesTask(this));
    }

    /** The favorites changed (a row's delete button): the list is read again. */
    void reloadFavorites() {
        favoriteItems.clear();
        favoriteItems.addAll(new FavoriteDao(this).queryAll());
        favoritesAdapter.notifyDataSetChanged();
    }

    void showHistory() {
        // Each call takes a fresh copy and sets a new HistoryAdapter, so the first day is expanded
        // again below when there is one.
        shownGroups = new ArrayList<WebsitesInfo>(historyGroups);
        historyAdapters.clear();
        for (WebsitesInfo group : shownGroups) {
            WebsiteAdapter adapter = new WebsiteAdapter(this);
            adapter.setData(group.getInfos());
            // New day adapters take the current mode, so a reload during edit mode keeps them in
            // select mode.
            adapter.setSelectMode(editMode);
            historyAdapters.add(adapter);
        }
        historyListView.setAdapter(new HistoryAdapter());
        if (!shownGroups.isEmpty()) {
            historyListView.expandGroup(0);
        }
    }

    private void showTab(int tab) {
        currentTab = tab;
        for (int i = 0; i < tabs.length; i++) {
            // pages and tabs are parallel arrays; for example, showTab(2) shows only the history
            // list and colours only its tab.
            pages[i].setVisibility(i == tab ? View.VISIBLE : View.GONE);
            tabs[i].setTextColor(getResources().getColor(i == tab ? R.color.bg_button : R.color.title_text_color));
        }
        // The select-all and delete bar shows only while editing on tab 1 or 2, never on the news
        // tab.
        editBar.setVisibility(editMode && tab > 0 ? View.VISIBLE : View.GONE);
    }

    private void setEditMode(boolean edit) {
        // Selections are cleared while editMode still holds its old value, and only for the shown
        // tab.
        if (!edit) {
            selectAll(false);
        }
        editMode = edit;
        editButton.setText(edit ? R.string.complete : R.string.favorite_btn_edit);
        selectAllText.setText(R.string.select_all);
        favoritesAdapter.setEditMode(edit);
        bookmarkAdapter.setSelectMode(edit);
        for (WebsiteAdapter adapter : historyAdapters) {
            adapter.setSelectMode(edit);
        }
        // In edit mode a long press selects nothing and offers nothing.
        AdapterView.OnItemLongClickListener longClick = edit ? new FavoritesLongClickListener(this) : this;
        bookmarkListView.setOnItemLongClickListener(longClick);
        historyListView.setOnItemLongClickListener(longClick);
        // pages is null only during the setEditMode(false) call in onCreate.
        if (pages != null) {
            showTab(currentTab);
        }
    }

    /** Selects or clears every entry of the bookmarks or the history, whichever is shown. */
    void selectAll(boolean select) {
        // Only the shown tab's sites change, and none on the news tab; every adapter is still
        // notified, whichever tab it belongs to.
        for (WebsiteInfo info : shownWebsites()) {
            info.setSelected(select);
        }
        bookmarkAdapter.notifyDataSetChanged();
        for (WebsiteAdapter adapter : historyAdapters) {
            adapter.notifyDataSetChanged();
        }
    }

    private List<WebsiteInfo> shownWebsites() {
        List<WebsiteInfo> websites = new ArrayList<WebsiteInfo>();
        // Tab 1 gives the bookmarks and tab 2 every site of every shown day, in order; tab 0 gives
        // an empty list.
        if (currentTab == 1 && bookmarks != null) {
            websites.addAll(bookmarks);
        } else if (currentTab == 2) {
            for (WebsitesInfo group : shownGroups) {
                websites.addAll(group.getInfos());
            }
        }
        return websites;
    }

    /** Opens the favorite news item at position in its detail page. */
    void openNews(int position) {
        // While editing, a tap opens nothing.
        if (!editMode) {
            startActivity(newsIntent(this, favoriteItems.get(position).getTopNewsInfo(), position));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    /**
     * The intent that opens a news item's detail page, with the "topnewsinfo" bundle it reads; the
     * item is also the one the page's favorite button saves.
     */
    public static Intent newsIntent(Context context, TopNewsInfo info, int position) {
        new FavoriteDao(context).setNewsInfo(info);
        Bundle bundle = new Bundle();
        bundle.putString("ver", CommonUtils.getVersionName(context));
        // Every value except the item itself goes in as a string, the position too; imageurl is
        // added only when the item has a mini image, and then it is the src of the first one.
        bundle.putString("idx", String.valueOf(position));
        bundle.putString("url", info.getUrl());
        bundle.putString("type", info.getType());
        bundle.putString("recommendtype", info.getRecommendtype());
        if (info.getMiniimg() != null && !info.getMiniimg().isEmpty()) {
            bundle.putString("imageurl", info.getMiniimg().get(0).getSrc());
        }
        bundle.putSerializable("info", info);
        return new Intent().setClassName(context, "com.oa.eastfirst.NewsDetailActivity")
                .putExtra("topnewsinfo", bundle);
    }

    /** A site opens in the browser of the main screen. */
    private void openWebsite(WebsiteInfo info) {
        if (!editMode) {
            // The URL goes to the main screen by broadcast and this screen closes, so the page
            // opens there.
            sendBroadcast(new Intent("com.dftt.addwebview").putExtra("url", info.getUrl()));
            finish();
        }
    }

    /** A menu under the pressed row with one entry, delete: a news item (action 1) or a site. */
    void showPop(View anchor, final int action, final FavoritesItem favorite, WebsiteInfo website) {
        TextView delete = (TextView) View.inflate(this, R.layout.favorites_pop, null);
        // The last argument makes the popup focusable, so it takes key input such as back while it
        // is shown.
        final PopupWindow popupWindow = new PopupWindow(delete, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // A site's delete uses DeleteMenuClickListener; a news item asks here, with its topic in
        // the question, and closes the menu.
        if (favorite == null) {
            delete.setOnClickListener(new DeleteMenuClickListener(this, action, website, popupWindow));
        } else {
            delete.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    showDeleteDialog(getString(R.string.delete_favorite) + ":"
                            + favorite.getTopNewsInfo().getTopic() + "?", action, favorite, null);
                    popupWindow.dismiss();
                }
            });
        }
        // The menu is offset from the anchor's bottom-left corner by half its width to the right
        // and half its height up; for example, a 400×120 row puts it 200 px in and 60 px above the
        // row's bottom.
        popupWindow.showAsDropDown(anchor, anchor.getWidth() / 2, -anchor.getHeight() / 2);
    }

    /**
     * Asks before deleting: the news item, or the site, of the type given (0 bookmark, 1 news,
     * 2 history); with neither, the selected sites of that type.
     */
    void showDeleteDialog(String content, final int type, final FavoritesItem favorite, final WebsiteInfo website) {
        new CommonDialog(this, true).setTitleRes(R.string.Tips).setMessage(content)
                .setConfirmButton(getString(R.string.Confirm), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs only on confirm; the cancel button has no listener and only closes
                        // the dialog.
                        delete(type, favorite, website);
                    }
                }).setCancelButton(getString(R.string.Cancel), null).show();
    }

    private void delete(int type, FavoritesItem favorite, WebsiteInfo website) {
        // Type 1 deletes the news item by topic and URL. Other types delete the given site alone,
        // or, with no site, every selected site of the shown tab.
        if (type == DELETE_FAVORITE) {
            TopNewsInfo info = favorite.getTopNewsInfo();
            new FavoriteDao(this).deleteFavorite(info.getTopic(), info.getUrl());
        } else {
            BookmarkDatabase database = new BookmarkDatabase(this, type == DELETE_BOOKMARK);
            if (website != null) {
                database.delete(website);
            } else {
                for (WebsiteInfo info : shownWebsites()) {
                    if (info.isSelected()) {
                        database.delete(info);
                    }
                }
            }
        }
        // Reload rebuilds every list, history starting from empty, so deleted entries drop out of
        // the screen.
        reload();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_action) {
            setEditMode(!editMode);
        } else if (id == R.id.delete_selected) {
            // Tab 1 deletes the selected bookmarks; any other tab is treated as history.
            showDeleteDialog(getString(R.string.delete_selected),
                    currentTab == 1 ? DELETE_BOOKMARK : DELETE_HISTORY, null, null);
        } else {
            // Any other click is a tab: the bookmarks and history ids pick 1 and 2, and anything
            // else picks the news tab.
            showTab(id == R.id.tab_bookmarks ? 1 : id == R.id.tab_history ? 2 : 0);
        }
    }

    /** A bookmark row. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes bookmarks directly.
        openWebsite(bookmarks.get(position));
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int group, int child, long id) {
        // group and child index shownGroups, the same data that historyAdapters draw.
        openWebsite(shownGroups.get(group).getInfos().get(child));
        return true;
    }

    /** A long press on a bookmark or on a history entry (not on a day). */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == bookmarkListView) {
            showPop(view, DELETE_BOOKMARK, null, bookmarks.get(position));
            return true;
        }
        // The flat position counts visible days and expanded sites together. With day 0 expanded
        // to 3 sites, flat 2 is day 0's child 1 and flat 4 is day 1. A press on a day returns
        // false, so it is not consumed.
        long packed = historyListView.getExpandableListPosition(position);
        if (ExpandableListView.getPackedPositionType(packed) != ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
            return false;
        }
        showPop(view, DELETE_HISTORY, null, shownGroups.get(ExpandableListView.getPackedPositionGroup(packed))
                .getInfos().get(ExpandableListView.getPackedPositionChild(packed)));
        return true;
    }

    /** The days of the history, each with its sites drawn by a WebsiteAdapter. */
    private class HistoryAdapter extends BaseExpandableListAdapter {
        public int getGroupCount() {
            return shownGroups.size();
        }

        public int getChildrenCount(int group) {
            // Counts come from the day's own adapter, which relies on showHistory rebuilding
            // historyAdapters together with shownGroups.
            return historyAdapters.get(group).getCount();
        }

        public Object getGroup(int group) {
            return shownGroups.get(group);
        }

        public Object getChild(int group, int child) {
            return historyAdapters.get(group).getItem(child);
        }

        public long getGroupId(int group) {
            // Ids are plain indexes, which is why hasStableIds returns false.
            return group;
        }

        public long getChildId(int group, int child) {
            return child;
        }

        public boolean hasStableIds() {
            return false;
        }

        public View getGroupView(int group, boolean expanded, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is; a new one comes from the platform's single-line
            // expandable item layout.
            TextView view = (TextView) (convertView != null ? convertView
                    : View.inflate(FavoritesActivity.this, android.R.layout.simple_expandable_list_item_1, null));
            // The header shows the day's time and its site count; for example, a day with 5 sites
            // shows its time followed by " (5)".
            view.setText(shownGroups.get(group).getTime() + " (" + getChildrenCount(group) + ")");
            return view;
        }

        public View getChildView(int group, int child, boolean last, View convertView, ViewGroup parent) {
            // Site rows are drawn by the day's own WebsiteAdapter, so the select mode set on it
            // shows here.
            return historyAdapters.get(group).getView(child, convertView, parent);
        }

        public boolean isChildSelectable(int group, int child) {
            // Every site row is selectable, which onChildClick needs in order to be called.
            return true;
        }
    }
}
