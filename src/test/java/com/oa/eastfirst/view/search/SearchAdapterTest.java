/*
 * Checks how SearchAdapter counts rows: an empty list gives none, and a non-empty list gets a
 * single trailing row whose item is null.
 */
package com.oa.eastfirst.view.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.oa.eastfirst.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The search panel's rows end in one "clear history" row, and only when there are rows. */
public class SearchAdapterTest extends AppTestCase {
    @Test
    public void rowsGetOneClearRowAndNoRowsGetNone() {
        SearchAdapter adapter = new SearchAdapter(RuntimeEnvironment.getApplication());
        adapter.setItems(new ArrayList<SearchItem>());
        assertEquals(0, adapter.getCount());

        List<SearchItem> items = new ArrayList<SearchItem>();
        SearchItem item = new SearchItem();
        item.keyword = "news";
        items.add(item);
        adapter.setItems(items);
        // The same list is set twice on purpose: the count must stay at one item plus one clear
        // row, not gain a clear row per call.
        adapter.setItems(items);
        assertEquals(2, adapter.getCount());
        // Position 1 is the clear row, which has no SearchItem behind it.
        assertNull(adapter.getItem(1));
    }
}
