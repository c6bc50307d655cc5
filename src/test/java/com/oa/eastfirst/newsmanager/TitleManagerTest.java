/*
 * Parses one channel JSON list twice, with mode 1 and mode 2, into TitleManager's static selected
 * and unselected lists. getInstance with a DbProvider then stores them and reads them back. With
 * this JSON, mode 1 keeps the entries whose isup is not 0 and mode 2 keeps only the isup 0 one.
 * The last step writes a row straight into the title table and checks that the unselected list
 * picks it up.
 */
package com.oa.eastfirst.newsmanager;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;

import com.oa.eastfirst.db.DbProvider;
import com.oa.eastfirst.domain.TitleInfo;
import com.oa.eastfirst.misc.TitleParser;
import com.oa.eastfirst.testing.AppTestCase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The parsed channels are stored and read back in their order. */
public class TitleManagerTest extends AppTestCase {
    /**
     * TitleManager keeps its instance and lists in statics, which outlive each test's application,
     * so they are reset here.
     */
    @After
    public void forgetManager() {
        TitleManager.instance = null;
        TitleManager.selectedTitles = new ArrayList<>();
        TitleManager.unselectedTitles = new ArrayList<>();
    }

    private static List<String> names(List<TitleInfo> titles) {
        List<String> names = new ArrayList<>();
        for (TitleInfo title : titles) {
            names.add(title.getName());
        }
        return names;
    }

    @Test
    public void channelsAreStoredAndReadBackInOrder() {
        String json = "[{\"type\":\"toutiao\",\"name\":\"Top\",\"url\":\"u1\"},"
                + "{\"type\":\"shehui\",\"name\":\"Society\",\"url\":\"u2\",\"isup\":1},"
                + "{\"type\":\"tiyu\",\"name\":\"Sports\",\"url\":\"u3\",\"isup\":0},"
                + "{\"type\":\"keji\",\"name\":\"Tech\",\"url\":\"u4\"}]";
        TitleManager.selectedTitles = TitleParser.parseTitles(json, 1);
        TitleManager.unselectedTitles = TitleParser.parseTitles(json, 2);
        TitleManager manager = TitleManager.getInstance(new DbProvider(RuntimeEnvironment.getApplication()));

        // The result checked comes from the second call, after the first one has run.
        manager.getSelectedTitles();
        List<TitleInfo> stored = manager.getSelectedTitles();
        assertEquals(List.of("Top", "Society", "Tech"), names(stored));
        // Each channel keeps its own url: Society, second in order, still has u2.
        assertEquals("u2", stored.get(1).getUrl());
        assertEquals(List.of("Sports"), names(manager.getUnselectedTitles()));

        // A stored channel with no isclicked value is read as well.
        ContentValues row = new ContentValues();
        // Only name and selected are set, so the other columns, isclicked among them, stay empty,
        // and the row must still be read.
        row.put("name", "Fun");
        row.put("selected", 0);
        new DbProvider(RuntimeEnvironment.getApplication()).getDatabase().insert("title", null, row);
        // The inserted row follows the stored Sports, in the order the rows were added.
        assertEquals(List.of("Sports", "Fun"), names(manager.getUnselectedTitles()));
    }
}
