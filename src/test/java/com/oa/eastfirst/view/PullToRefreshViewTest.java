package com.oa.eastfirst.view;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;

import com.liantong.browser.R;
import com.oa.eastfirst.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A pull on the news list refreshes it once it is pulled past the header's height. */
public class PullToRefreshViewTest extends AppTestCase {
    private int refreshes;

    private void pull(PullToRefreshView view, float distance) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 0, distance, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 0, distance, 0));
    }

    @Test
    public void refreshesOnlyPastTheThreshold() {
        PullToRefreshView view = new PullToRefreshView(RuntimeEnvironment.getApplication(), null);
        view.addView(new View(RuntimeEnvironment.getApplication()));
        view.setOnRefreshListener(() -> refreshes++);
        // The header opens by half the finger's travel and must reach its full height.
        int threshold = 2 * view.getResources().getDimensionPixelSize(R.dimen.refresh_header_height);
        pull(view, threshold - 2);
        assertEquals(0, refreshes);
        pull(view, threshold);
        assertEquals(1, refreshes);
        // While refreshing, another pull starts nothing; once done, it does.
        pull(view, threshold);
        assertEquals(1, refreshes);
        view.setRefreshing(false);
        pull(view, threshold);
        assertEquals(2, refreshes);
    }
}
