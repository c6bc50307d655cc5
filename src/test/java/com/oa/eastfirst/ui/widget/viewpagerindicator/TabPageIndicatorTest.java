/*
 * Checks that TabPageIndicator builds one tab per page of the pager and keeps only the current
 * page's tab selected. This must hold whether the page changes from the pager or from a tab click,
 * and again after populateTabs rebuilds the tabs for a new adapter.
 */
package com.oa.eastfirst.ui.widget.viewpagerindicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import com.oa.eastfirst.testing.AppTestCase;
import com.oa.eastfirst.ui.widget.RuleViewPagerTest;

import org.junit.Test;

public class TabPageIndicatorTest extends AppTestCase {

    /**
     * Fails with the tab's index if that tab's selected state differs from whether it is the
     * selected one.
     */
    private static void assertOnlySelected(ViewGroup tabs, int selected) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            assertEquals("tab " + i, i == selected, tabs.getChildAt(i).isSelected());
        }
    }

    @Test
    public void theTabOfTheCurrentPageAloneIsSelected() {
        ViewPager pager = new ViewPager(RuntimeEnvironment.getApplication());
        pager.setAdapter(RuleViewPagerTest.pages(3));
        TabPageIndicator indicator = new TabPageIndicator(RuntimeEnvironment.getApplication());
        indicator.setViewPager(pager);
        // The tabs sit in the indicator's first child; the test reads that group once and relies
        // on the same group being refilled by populateTabs.
        ViewGroup tabs = (ViewGroup) indicator.getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        assertOnlySelected(tabs, 0);

        pager.setCurrentItem(2);
        assertOnlySelected(tabs, 2);

        assertTrue(tabs.getChildAt(1).performClick());
        assertEquals(1, pager.getCurrentItem());
        assertOnlySelected(tabs, 1);

        // With no page there is no tab; with pages again the first is selected.
        pager.setAdapter(RuleViewPagerTest.pages(0));
        indicator.populateTabs();
        assertEquals(0, tabs.getChildCount());
        pager.setAdapter(RuleViewPagerTest.pages(2));
        indicator.populateTabs();
        assertOnlySelected(tabs, 0);
    }
}
