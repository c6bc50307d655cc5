/*
 * Exercises CommentPresenter with a callback that records the name of each call and the ReviewInfo
 * it received. The first test shows the paging order: the first load fills the list, and the next
 * load sends the previous endkey and gets more. A load after a page without an endkey sends
 * nothing and reports more with null. The second test posts a comment, then replies to it through
 * the dialog that tapping the comment opens. Last, it sees a load with no list reply end as an
 * error.
 */
package com.oa.eastfirst.activity.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.liantong.browser.R;
import com.oa.eastfirst.domain.CommentInfo;
import com.oa.eastfirst.domain.ReviewInfo;
import com.oa.eastfirst.domain.TopNewsInfo;
import com.oa.eastfirst.misc.AppConstants;
import com.oa.eastfirst.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import serverstandin.FolderProxyServer;

/** An article's comments through CommentPresenter against the server stand-in: pages, their end, posts. */
public class CommentPresenterTest extends AppTestCase {
    private final List<String> calls = new ArrayList<String>();
    /**
     * Holds the info from the latest callback; it is null after the end-of-list call and after an
     * error.
     */
    private ReviewInfo last;

    private CommentPresenter presenter() {
        TopNewsInfo news = new TopNewsInfo();
        news.setUrl("http://news.example/a.html");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        return new CommentPresenter(activity, new ReviewCallback() {
            public void fillReviewListView(ReviewInfo info) {
                record("fill", info);
            }

            public void onLoadMoreReview(ReviewInfo info) {
                record("more", info);
            }

            public void onReviewArticleSucess(ReviewInfo info) {
                record("posted", info);
            }

            public void onReviewUSucess(ReviewInfo info, String key) {
                record("replied " + key, info);
            }

            public void onGetReviewError() {
                record("error", null);
            }
        }, news, "3", "toutiao");
    }

    /**
     * Last is set before the call is added, so once awaitCalls sees the new count, last already
     * belongs to that call.
     */
    private void record(String call, ReviewInfo info) {
        last = info;
        calls.add(call);
    }

    /** What the app asked the comment server. */
    private List<FolderProxyServer.Request> sent() {
        List<FolderProxyServer.Request> sent = new ArrayList<FolderProxyServer.Request>();
        for (FolderProxyServer.Request request : server.getRequests()) {
            // Filtering by path collects list, post and reply requests alike, in the order they
            // were sent.
            if (request.url.contains("/getwapdata/comment")) sent.add(request);
        }
        return sent;
    }

    private void awaitCalls(int count) throws Exception {
        // The wait uses at least rather than equals, so it still ends if a later call arrives
        // early.
        waitFor(() -> calls.size() >= count);
    }

    @Test
    public void commentsComeAPageAtATimeUntilTheLast() throws Exception {
        // totalrev says three comments while this page holds two; the endkey k2 is what the next
        // request must carry.
        serve(AppConstants.commentListUrl, "{\"totalrev\":3,\"endkey\":\"k2\",\"commentList\":"
                + "[{\"nickname\":\"A\",\"content\":\"first\"},{\"nickname\":\"B\",\"content\":\"second\"}]}");
        CommentPresenter presenter = presenter();
        presenter.load();
        awaitCalls(1);
        assertEquals("fill", calls.get(0));
        assertEquals(3, last.getTotalrev());
        assertEquals("second", last.getCommentList().get(1).getContent());

        // This second page has no endkey, which marks it as the last.
        serve(AppConstants.commentListUrl, "{\"totalrev\":3,\"commentList\":[{\"nickname\":\"C\",\"content\":\"third\"}]}");
        presenter.load();
        awaitCalls(2);
        assertEquals("more", calls.get(1));
        assertEquals("third", last.getCommentList().get(0).getContent());
        List<FolderProxyServer.Request> sent = sent();
        // The first request carries the article address, URL-encoded, as its first parameter.
        assertTrue(sent.get(0).url, sent.get(0).url.contains("?url=http%3A%2F%2Fnews.example%2Fa.html&"));
        // The second request ends with the endkey from the first page.
        assertTrue(sent.get(1).url, sent.get(1).url.endsWith("&endkey=k2"));

        // After the last page, load reports more with a null info and does not ask the server
        // again, so the request count stays at 2.
        presenter.load();
        awaitCalls(3);
        assertEquals("more", calls.get(2));
        assertNull(last);
        assertEquals(2, sent().size());
    }

    @Test
    public void postsAndRepliesComeBackAndAFailureIsAnError() throws Exception {
        // The post reply holds the created comment, whose id 9 becomes the target of the reply
        // below.
        serve(AppConstants.commentPostUrl, "{\"commentInfo\":{\"id\":\"9\",\"content\":\"hello\"}}");
        CommentPresenter presenter = presenter();
        presenter.postComment("hello");
        awaitCalls(1);
        assertEquals("posted", calls.get(0));
        assertEquals("hello", last.getCommentInfo().getContent());
        FolderProxyServer.Request post = sent().get(0);
        // A post sends only the content as its form body.
        assertEquals("POST content=hello", post.method + " " + post.body);

        // Tapping the comment opens a dialog, and the text typed there is sent as a reply.
        presenter.handleCommentClick(last.getCommentInfo());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_comment)).setText("agreed");
        dialog.findViewById(R.id.tv_send).performClick();
        awaitCalls(2);
        // The reply callback receives the id of the comment replied to as its key.
        assertEquals("replied 9", calls.get(1));
        assertTrue(sent().get(1).body, sent().get(1).body.contains("replyid=9"));

        // No list reply is set in this test, so this load ends in onGetReviewError.
        presenter.load();
        awaitCalls(3);
        assertEquals("error", calls.get(2));
    }
}
