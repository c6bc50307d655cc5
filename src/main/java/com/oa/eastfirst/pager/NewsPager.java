/*
 * Builds and rebuilds the channel tabs and pages of the main screen. init inflates the layout and
 * wires the tab strip and the channel manager button. It then calls loadChannels, which reads the
 * selected channels (seeded from a raw file on a first run), puts the home channel first, creates
 * one fragment per channel and installs a new adapter. reloadChannels removes the attached
 * fragments, bumps generation and loads again, so the adapter's item ids change and the pager
 * takes fresh fragments. PageHolder.page follows the page shown.
 */
package com.oa.eastfirst.pager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.liantong.browser.R;
import com.oa.eastfirst.ChannelManagerActivity;
import com.oa.eastfirst.MainActivity;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.base.BaseFragment;
import com.oa.eastfirst.db.DbProvider;
import com.oa.eastfirst.domain.PageHolder;
import com.oa.eastfirst.domain.TitleInfo;
import com.oa.eastfirst.fragemnt.NewsFragment;
import com.oa.eastfirst.fragemnt.SubscribeNewsFragment;
import com.oa.eastfirst.misc.AppConstants;
import com.oa.eastfirst.misc.TitleParser;
import com.oa.eastfirst.newsmanager.TitleManager;
import com.oa.eastfirst.ui.widget.RuleViewPager;
import com.oa.eastfirst.ui.widget.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The main screen's channels: a tab strip over a pager with one fragment per selected channel
 * (TitleManager). Page 0 is always the home channel (named tab_toutiao); a user's own channel
 * (isdiy 1) is a SubscribeNewsFragment, every other one a NewsFragment. A fragment gets the
 * arguments titletype, titleURL, titleName and index. The button beside the tabs opens the channel
 * manager.
 */
public class NewsPager extends ViewPager.SimpleOnPageChangeListener {
    private final MainActivity activity;
    private final RelativeLayout rootLayout;
    /**
     * Runs parallel to titles: the fragment at index i shows the channel at index i, and
     * loadChannels refills both lists together.
     */
    private final ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();
    private final List<TitleInfo> titles = new ArrayList<TitleInfo>();
    private View tabParent;
    private TabPageIndicator tab;
    private RuleViewPager viewPager;
    // Item ids of a new channel list differ from the old ones, so no old fragment is reused.
    private int generation;

    public NewsPager(MainActivity activity, RelativeLayout rootLayout) {
        this.activity = activity;
        this.rootLayout = rootLayout;
    }

    public void init() {
        View view = LayoutInflater.from(activity).inflate(R.layout.news_pager, rootLayout, false);
        // Added at index 0, so this view lies beneath the root layout's other children.
        rootLayout.addView(view, 0, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        tabParent = view.findViewById(R.id.ll_tab);
        tab = (TabPageIndicator) view.findViewById(R.id.tab_indicator);
        viewPager = (RuleViewPager) view.findViewById(R.id.vp_news);
        viewPager.setCanScroll(true);
        tab.setOnPageChangeListener(this);
        view.findViewById(R.id.channel_manage).setOnClickListener(v -> activity.startActivityForResult(
                new Intent(activity, ChannelManagerActivity.class), MainActivity.CHANNEL_REQUEST_CODE));
        loadChannels();
        // The colour modes use tabParent and tab, so they run only after those views are found.
        // Theme mode takes precedence over night mode.
        if (BaseApplication.isThemeMode) {
            applyThemeMode();
        } else if (BaseApplication.isNightMode) {
            applyNightMode();
        } else {
            applyDayMode();
        }
    }

    private void loadChannels() {
        titles.clear();
        // When no channel list is held yet, the raw channels file seeds both the selected list
        // (flag 1) and the unselected list (flag 2).
        if (TitleManager.selectedTitles.isEmpty()) {
            // The channels of a fresh install, stored by the first getSelectedTitles: isup 1 selected.
            try (Scanner in = new Scanner(activity.getResources().openRawResource(R.raw.channels), "UTF-8")) {
                // The \A delimiter matches only the start of the input, so next() returns the
                // whole file as one string.
                String json = in.useDelimiter("\\A").next();
                TitleManager.selectedTitles = TitleParser.parseTitles(json, 1);
                TitleManager.unselectedTitles = TitleParser.parseTitles(json, 2);
            }
        }
        titles.addAll(TitleManager.getInstance(new DbProvider(activity)).getSelectedTitles());
        String home = activity.getString(R.string.tab_toutiao);
        // If the stored list is empty or starts with another channel, a home entry of type toutiao
        // at homeChannelUrl is inserted at position 0. This keeps page 0 the home channel.
        if (titles.isEmpty() || !home.equals(titles.get(0).getName())) {
            titles.add(0, new TitleInfo("toutiao", home, AppConstants.homeChannelUrl, 1));
        }
        fragments.clear();
        for (int i = 0; i < titles.size(); i++) {
            TitleInfo title = titles.get(i);
            // The i > 0 test keeps page 0 a NewsFragment even when its entry is marked diy. getDiy
            // is boxed, so it is checked for null before it is compared to 1.
            BaseFragment fragment = i > 0 && title.getDiy() != null && title.getDiy() == 1
                    ? new SubscribeNewsFragment() : new NewsFragment(activity);
            Bundle args = new Bundle();
            args.putString("titletype", title.getType());
            args.putString("titleURL", title.getUrl());
            args.putString("titleName", title.getName());
            // index matches the fragment's position in fragments and in the pager.
            args.putInt("index", i);
            fragment.setArguments(args);
            fragment.setPager(this);
            fragments.add(fragment);
        }
        // A new adapter makes the pager ask for its items and their ids afresh.
        viewPager.setAdapter(new ChannelAdapter(activity.getSupportFragmentManager()));
        tab.setViewPager(viewPager);
        tab.populateTabs();
        // Sets PageHolder.page to the pager's current position right after a build, not only after
        // a page change.
        PageHolder.page = viewPager.getCurrentItem();
    }

    /** The list address of the channel of the given type. */
    public String getChannelUrl(String type) {
        for (TitleInfo title : titles) {
            if (title.getType().equals(type)) {
                return title.getUrl();
            }
        }
        // Returns null when no loaded channel has that type.
        return null;
    }

    /** Builds the pages again from the stored channels, after the channel manager changed them. */
    public void reloadChannels(boolean toHome) {
        BaseApplication.isChangeChannel = false;
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (BaseFragment fragment : fragments) {
            // Only fragments attached to the manager are removed; fragments that were never shown
            // are skipped.
            if (fragment.isAdded()) {
                transaction.remove(fragment);
            }
        }
        // The commit runs immediately, so the old fragments are gone before loadChannels installs
        // the new adapter. Allowing state loss lets the commit run even after the activity has
        // saved its state.
        transaction.commitNowAllowingStateLoss();
        // Changing generation changes every id from getItemId, so FragmentPagerAdapter finds no
        // fragment under the old ids and asks getItem for the new ones.
        generation++;
        loadChannels();
        if (toHome) {
            tab.setCurrentItem(0);
        }
    }

    public ArrayList<BaseFragment> getFragments() {
        return fragments;
    }

    public RuleViewPager getViewPager() {
        return viewPager;
    }

    public View getTabParent() {
        return tabParent;
    }

    public TabPageIndicator getTab() {
        return tab;
    }

    public boolean isHomeSelected() {
        return viewPager.getCurrentItem() == 0;
    }

    /** Whether the channel shown is loading its list. */
    public boolean isLoading() {
        // Looks at the fragment at the pager's current position. Only a NewsFragment can report
        // loading, so a SubscribeNewsFragment counts as not loading.
        BaseFragment current = fragments.isEmpty() ? null : fragments.get(viewPager.getCurrentItem());
        return current instanceof NewsFragment && ((NewsFragment) current).isLoading();
    }

    public void applyThemeMode() {
        // A translucent black band behind white tab text, for the theme background.
        tabParent.setBackgroundColor(0x33000000);
        tab.setTextColor(0xffffffff);
    }

    public void applyDayMode() {
        tabParent.setBackgroundResource(R.color.bg_titlebar);
        tab.setTextColor(activity.getResources().getColor(R.color.subscribe_icon_day));
    }

    public void applyNightMode() {
        tabParent.setBackgroundResource(R.color.night_tab_background);
        tab.setTextColor(0xff888888);
    }

    @Override
    public void onPageSelected(int position) {
        PageHolder.page = position;
    }

    private class ChannelAdapter extends FragmentPagerAdapter {
        ChannelAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public long getItemId(int position) {
            // For example, generation 2 at position 3 gives id 2003. Ids stay distinct across
            // generations as long as a list has fewer than 1000 channels.
            return generation * 1000L + position;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Each tab is labelled with the name of the channel at the same position.
            return titles.get(position).getName();
        }
    }
}
