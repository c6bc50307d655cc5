/*
 * Saves one SaveUrlBO through BookmarkStore and watches its observer notices. A repeat save with
 * edit false is ignored. A save with edit true updates the same record, so the home_url table
 * still holds a single row. Each notice's map tells, under KEY_EDIT, whether it came from an edit.
 */
package com.oa.eastfirst.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.DatabaseUtils;

import com.oa.eastfirst.domain.SaveUrlBO;
import com.oa.eastfirst.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A page saved to the home screen is kept once, and observers hear of each save. */
public class BookmarkStoreTest extends AppTestCase {
    @Test
    public void secondCopyOfAUrlIsRefused() {
        Application app = RuntimeEnvironment.getApplication();
        final List<Map<?, ?>> told = new ArrayList<Map<?, ?>>();
        BookmarkStore store = new BookmarkStore(app);
        // Observers receive a Map as data; the cast would fail for any other type.
        store.addObserver((observable, data) -> told.add((Map<?, ?>) data));
        SaveUrlBO bo = new SaveUrlBO();
        bo.setTitle("Page");
        bo.setUrl("http://page");

        store.save(bo, false);
        assertTrue(store.isSaved(bo));
        store.save(bo, false);
        // The second plain save sent no notice.
        assertEquals(1, told.size());
        assertEquals(false, told.get(0).get(BookmarkStore.KEY_EDIT));

        bo.setTitle("Renamed");
        store.save(bo, true);
        assertEquals(true, told.get(1).get(BookmarkStore.KEY_EDIT));
        // The edit replaced the row rather than adding one.
        assertEquals(1, DatabaseUtils.queryNumEntries(new DbProvider(app).getDatabase(), "home_url"));
    }
}
