/*
 * Checks the relative wording formatDate gives for times in milliseconds and for "yyyy-MM-dd
 * HH:mm:ss" strings, and the divider text formatLastRefresh builds.
 */
package com.oa.eastfirst.misc;

import static org.junit.Assert.assertEquals;

import com.oa.eastfirst.testing.AppTestCase;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The times the news list shows on its items and its refresh divider. */
public class AppContextHolderTest extends AppTestCase {
    @Test
    public void newsTimesReadAsMinutesHoursOrTheDate() {
        long now = System.currentTimeMillis();
        // Rounding now down to the minute puts the formatted time between 5 and 6 minutes back,
        // which still reads as 5 min ago.
        long minute = now - now % 60000;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        assertEquals("Just now", AppContextHolder.formatDate(now - 20000));
        assertEquals("5 min ago", AppContextHolder.formatDate(format.format(new Date(minute - 5 * 60000))));
        // The extra 1000 ms puts the span just past 3 h, so it reads "3 h ago" even if the call
        // runs a little later.
        assertEquals("3 h ago", AppContextHolder.formatDate(now - 3 * 3600000L - 1000));
        Date twoDaysAgo = new Date(now - 2 * 24 * 3600000L);
        assertEquals(new SimpleDateFormat("MM-dd").format(twoDaysAgo), AppContextHolder.formatDate(format.format(twoDaysAgo)));
        // A string that does not parse as a date comes back unchanged.
        assertEquals("yesterday", AppContextHolder.formatDate("yesterday"));
        assertEquals("Read up to here 5 min ago, tap to refresh", AppContextHolder.formatLastRefresh(now - 5 * 60000 - 1000));
    }
}
