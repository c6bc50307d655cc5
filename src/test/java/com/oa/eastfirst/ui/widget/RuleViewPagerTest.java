/*
 * Checks that RuleViewPager turns to the next page on a left swipe only while scrolling is
 * allowed, and that its custom touch listener still gets every event of the swipe either way. The
 * adapter factory makes plain pages titled "page N", and TabPageIndicatorTest reuses it.
 */
package com.oa.eastfirst.ui.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import com.oa.eastfirst.testing.AppTestCase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class RuleViewPagerTest extends AppTestCase {

    /** Pages with titles. */
    public static PagerAdapter pages(int count) {
        // Each page is a bare View that is added to the container and returned as its own key, so
        // isViewFromObject compares by identity and destroyItem removes that same view.
        return new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "page " + position;
            }
        };
    }

    /**
     * Sends six events at y=100: a down at x=400, four moves to 350, 250, 150 and 60 spaced 20 ms
     * apart, and an up at 60 after 200 ms, for 340 px of leftward travel.
     */
    private static void swipeLeft(View view) {
        long t = SystemClock.uptimeMillis();
        float[] xs = {400, 350, 250, 150, 60};
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xs[0], 100, 0));
        for (int i = 1; i < xs.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, xs[i], 100, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, xs[xs.length - 1], 100, 0));
    }

    @Test
    public void swipeTurnsThePageOnlyWhileScrollingIsAllowed() {
        // A plain Activity hosts the pager so it gets a window and a 480x800 layout, and idling
        // the main looper lets that layout happen before any touch.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RuleViewPager pager = new RuleViewPager(activity);
        List<Integer> seen = new ArrayList<>();
        pager.setOnCustomTouchEventListener(ev -> seen.add(ev.getAction()));
        pager.setAdapter(pages(2));
        activity.setContentView(pager, new ViewGroup.LayoutParams(480, 800));
        ShadowLooper.idleMainLooper();

        // With scrolling off the pager stays on page 0, yet the listener records 1 down, 4 moves
        // and 1 up, which makes the six.
        pager.setCanScroll(false);
        swipeLeft(pager);
        assertEquals(0, pager.getCurrentItem());
        // The header drag rests on these: the rule listener sees the swipe all the same.
        assertEquals(6, seen.size());

        // The same swipe with scrolling on reaches page 1, the last of the two pages.
        pager.setCanScroll(true);
        swipeLeft(pager);
        assertEquals(1, pager.getCurrentItem());
    }
}
