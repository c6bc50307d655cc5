/*
 * Exercises FavoriteDao's add, lookup, list and delete against persistent storage. addFavorite
 * refuses to add while no news item is set. A favorite is matched only when both its topic and its
 * URL agree, and deleting it empties the list. Fresh DAO instances between steps show that the
 * favorites outlive any single object.
 */
package com.oa.eastfirst.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.oa.eastfirst.domain.TopNewsInfo;
import com.oa.eastfirst.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The favorite toggle on an article and the favorites it lists. */
public class FavoriteDaoTest extends AppTestCase {
    @Test
    public void favoriteIsAddedFoundByTopicAndUrlAndDeleted() {
        Application app = RuntimeEnvironment.getApplication();
        FavoriteDao dao = new FavoriteDao(app);
        dao.setNewsInfo(null);
        // With a null news item there is nothing to store, so the add must report failure.
        assertFalse(dao.addFavorite("Topic"));

        TopNewsInfo info = new TopNewsInfo();
        info.setUrl("http://news/1.html");
        info.setSource("Source");
        dao.setNewsInfo(info);
        // setNewsInfo was called on the other instance, yet this fresh one must still add
        // successfully using that item.
        assertTrue(new FavoriteDao(app).addFavorite("Topic"));

        dao = new FavoriteDao(app);
        // The lookup must match both keys: the same URL under another topic, or the same topic
        // with another URL, is not a favorite.
        assertTrue(dao.isFavorite("Topic", "http://news/1.html"));
        assertFalse(dao.isFavorite("Other", "http://news/1.html"));
        assertFalse(dao.isFavorite("Topic", "http://news/2.html"));
        // The listed favorite carries the stored news item, source included.
        assertEquals("Source", dao.queryAll().get(0).getTopNewsInfo().getSource());

        dao.deleteFavorite("Topic", "http://news/1.html");
        assertFalse(dao.isFavorite("Topic", "http://news/1.html"));
        assertTrue(dao.queryAll().isEmpty());
    }
}
