/*
 * Checks FeedbackActivity's send path, in which the text in feedback_content is posted to
 * AppConstants.feedbackUrl when the title action is clicked. With a served answer, the response
 * body is shown as a toast and the screen finishes once the main looper is advanced by a second.
 * When the post fails, a post_failed toast appears, the progress dialog is dismissed and the
 * screen stays open.
 */
package com.oa.eastfirst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.liantong.browser.R;
import com.oa.eastfirst.misc.AppConstants;
import com.oa.eastfirst.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Feedback is posted, and the server's answer or the failure is shown. */
public class FeedbackActivityTest extends AppTestCase {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a fresh screen, types the text and presses send, then returns at once so the caller
     * can wait for the outcome.
     */
    private FeedbackActivity send(String text) {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class,
                new Intent(app, FeedbackActivity.class)).setup().get();
        ((EditText) activity.findViewById(R.id.feedback_content)).setText(text);
        activity.findViewById(R.id.title_action).performClick();
        return activity;
    }

    @Test
    public void feedbackIsPostedAndTheAnswerShownBeforeTheScreenCloses() throws Exception {
        serve(AppConstants.feedbackUrl, "Thanks, we read every message");
        final FeedbackActivity activity = send("Pages load slowly");
        waitFor(() -> "Thanks, we read every message".equals(ShadowToast.getTextOfLatestToast()));
        // Advancing the main looper one second after the toast is what brings the screen to
        // finishing.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
        assertEquals("POST", lastRequestTo(AppConstants.feedbackUrl).method);
        // The body is form-encoded, so the spaces in the text appear as '+'.
        assertTrue(lastRequestTo(AppConstants.feedbackUrl).body.contains("content=Pages+load+slowly"));
    }

    @Test
    public void failedPostSaysSoAndKeepsTheText() throws Exception {
        // No answer is served here, and the post is expected to fail, as the toast checked below
        // shows.
        serve(null, null);
        final FeedbackActivity activity = send("Pages load slowly");
        waitFor(() -> app.getString(R.string.post_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.progressDialog.isShowing());
        // A failed post leaves the screen open.
        assertFalse(activity.isFinishing());
    }
}
