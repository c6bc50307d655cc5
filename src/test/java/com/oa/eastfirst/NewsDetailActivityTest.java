/*
 * Drives NewsDetailActivity through Robolectric from an intent that open builds from the news
 * JSON, with the article HTML, comments, related videos and share images answered by the test
 * server via serve. open also stores the item with FavoriteDao.setNewsInfo before the activity
 * starts. finishedPage waits until the article HTML has reached the web view and then calls
 * onPageFinished itself, because the Robolectric web view renders nothing. listHolding picks the
 * list among the content's children by the text of its first data row, since the related videos
 * and the comments are both ListViews there. Toasts, dialogs and started intents are read from
 * Robolectric shadows, and idling the main looper runs the work that clicks post.
 */
package com.oa.eastfirst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import cn.sharesdk.customshare.CustomShare;
import cn.sharesdk.customshare.QQShareActivity;

import com.google.gson.Gson;
import com.liantong.browser.R;
import com.oa.eastfirst.activity.LoginActivity;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.db.FavoriteDao;
import com.oa.eastfirst.domain.CommentInfo;
import com.oa.eastfirst.domain.Image;
import com.oa.eastfirst.domain.TopNewsInfo;
import com.oa.eastfirst.misc.AppConstants;
import com.oa.eastfirst.misc.CommonUtils;
import com.oa.eastfirst.misc.PreferenceUtils;
import com.oa.eastfirst.testing.AccountTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;

import serverstandin.FolderProxyServer;

/** The article page, opened as the news list opens it (NewsFragment.openNewsDetail). */
public class NewsDetailActivityTest extends AccountTestCase {
    /**
     * An article with one miniimg, which open passes as the share image and which the share tests
     * download.
     */
    private static final String ARTICLE = "{\"topic\":\"Storm\",\"url\":\"http://news.example/a.html\",\"type\":\"toutiao\","
            + "\"miniimg\":[{\"src\":\"http://img.example/a.jpg\"}]}";
    /**
     * videonews 1 with a video_link makes the page play the video; topic, source and date make up
     * the title text checked below.
     */
    private static final String VIDEO = "{\"topic\":\"Goal\",\"url\":\"http://news.example/v1\",\"type\":\"shipin\",\"videonews\":1,"
            + "\"video_link\":\"http://video.example/v1.mp4\",\"source\":\"TV\",\"date\":\"05-01\","
            + "\"miniimg\":[{\"src\":\"http://img.example/v1.jpg\"}],\"lbimg\":[{\"src\":\"http://img.example/v1.jpg\"}]}";
    private final Application app = RuntimeEnvironment.getApplication();

    /** The page of the news item (JSON as the news server gives it), started as openNewsDetail starts it. */
    private NewsDetailActivity open(String json) throws Exception {
        // Every open serves this page at a.html, with the news_check div the activity's page code
        // may look for.
        serve("http://news.example/a.html", "<html><body>Storm<div id=\"news_check\">more</div></body></html>");
        TopNewsInfo info = new Gson().fromJson(json, TopNewsInfo.class);
        Bundle bundle = new Bundle();
        // The same keys and values that openNewsDetail puts in the bundle; idx is fixed at 2.
        bundle.putString("ver", CommonUtils.getVersionName(app));
        bundle.putString("idx", "2");
        bundle.putString("imei", BaseApplication.ime);
        bundle.putString("url", info.getUrl());
        bundle.putString("topic", info.getTopic());
        bundle.putString("date", info.getDate());
        bundle.putString("type", info.getType());
        bundle.putString("recommendtype", info.getRecommendtype());
        // Takes the first miniimg, so the JSON must hold at least one or get(0) throws.
        bundle.putString("imageurl", ((Image) info.getMiniimg().get(0)).getSrc());
        bundle.putSerializable("info", info);
        new FavoriteDao(app).setNewsInfo(info);
        // The activity reads the whole bundle from the topnewsinfo extra.
        Intent intent = new Intent(app, NewsDetailActivity.class).putExtra("topnewsinfo", bundle);
        return Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
    }

    /** The article's web view once the page has come and the renderer has finished it. */
    private WebView finishedPage(NewsDetailActivity activity) throws Exception {
        // For an article the web view is the first child of the content; for a video the title
        // TextView is, so this helper suits articles only.
        WebView web = (WebView) ((ViewGroup) activity.findViewById(R.id.ll_content)).getChildAt(0);
        // The page reaches the view through loadDataWithBaseURL, not loadUrl, so the wait is on
        // that call.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // The history entry lets the web view report the article URL to the code that runs on page
        // finish.
        shadowOf(web).pushEntryToHistory("http://news.example/a.html");
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://news.example/a.html");
        return web;
    }

    /** The list in the page's content whose first row (after the headers) shows text. */
    private static ListView listHolding(NewsDetailActivity activity, String text) {
        ViewGroup content = (ViewGroup) activity.findViewById(R.id.ll_content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof ListView) {
                ListView list = (ListView) content.getChildAt(i);
                // Header views come first in the adapter, so the first data row sits at the header
                // count.
                int first = list.getHeaderViewsCount();
                // The list must have at least one data row; comments are matched by their content,
                // other rows by String.valueOf.
                if (list.getAdapter().getCount() > first && text.equals(text(list.getAdapter().getItem(first)))) {
                    return list;
                }
            }
        }
        // null when no list matches yet, which the waitFor calls below rely on.
        return null;
    }

    private static String text(Object row) {
        return row instanceof CommentInfo ? ((CommentInfo) row).getContent() : String.valueOf(row);
    }

    @Test
    public void videoArticlePlaysAndARelatedVideoTakesItsPlace() throws Exception {
        serve(AppConstants.relatedVideoUrl, "[{\"topic\":\"Next\",\"url\":\"http://news.example/v2\",\"type\":\"shipin\","
                + "\"videonews\":1,\"video_link\":\"http://video.example/v2.mp4\",\"source\":\"TV\",\"date\":\"05-02\","
                + "\"lbimg\":[{\"src\":\"http://img.example/v2.jpg\"}]}]");
        serve(AppConstants.commentListUrl, "{\"totalrev\":0}");
        NewsDetailActivity activity = open(VIDEO);
        // The video player is added to the layout under view id 1.
        ViewGroup player = (ViewGroup) activity.findViewById(1);
        VideoView video = (VideoView) ((ViewGroup) player.findViewById(R.id.jc_surface)).getChildAt(0);
        assertEquals("http://video.example/v1.mp4", shadowOf(video).getVideoPath());
        TextView title = (TextView) ((ViewGroup) activity.findViewById(R.id.ll_content)).getChildAt(0);
        assertEquals("Goal\n\nTV  05-01", title.getText().toString());

        waitFor(() -> listHolding(activity, "Next") != null);
        ListView related = listHolding(activity, "Next");
        // Position equals the header count, so this clicks the first related video.
        related.performItemClick(null, related.getHeaderViewsCount(), 0);
        video = (VideoView) ((ViewGroup) player.findViewById(R.id.jc_surface)).getChildAt(0);
        assertEquals("http://video.example/v2.mp4", shadowOf(video).getVideoPath());
        // The title built after the switch has three spaces between source and date, the one built
        // at first load two; each assert pins its own text.
        assertEquals("Next\n\nTV   05-02", title.getText().toString());
        String comments = AppConstants.commentListUrl + "?url=" + Uri.encode("http://news.example/v2");
        waitFor(() -> lastRequestTo(comments) != null);
        // The comment request for the new video asks with idx 0 and the shipin type, not the idx 2
        // from the intent.
        assertTrue(lastRequestTo(comments).url, lastRequestTo(comments).url.contains("&idx=0&type=shipin&"));
    }

    @Test
    public void commentsAreCountedListedAndPostedOnceLoggedIn() throws Exception {
        serve(AppConstants.commentListUrl, "{\"totalrev\":5,\"commentList\":[{\"nickname\":\"A\",\"content\":\"first\"}]}");
        serve(AppConstants.commentPostUrl, "{\"commentInfo\":{\"id\":\"9\",\"nickname\":\"n\",\"content\":\"hello\"}}");
        NewsDetailActivity activity = open(ARTICLE);
        finishedPage(activity);
        TextView count = (TextView) activity.findViewById(R.id.tv_comment_count);
        // The count comes from totalrev (5), not from the one comment in the list.
        waitFor(() -> "5".equals(count.getText().toString()));

        activity.findViewById(R.id.tv_comment).performClick();
        // Signed out, the comment button starts LoginActivity for a result and toasts
        // please_login_first.
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(app.getString(R.string.please_login_first), ShadowToast.getTextOfLatestToast());
        signIn("{\"accid\":\"7\",\"account\":\"13800000000\",\"nickname\":\"n\"}");
        // A RESULT_OK from the login screen is what opens the comment input dialog.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, null);

        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_comment)).setText("hello");
        input.findViewById(R.id.tv_send).performClick();
        // The posted comment raises the count from 5 to 6 and closes the input.
        waitFor(() -> "6".equals(count.getText().toString()));
        assertFalse(input.isShowing());
        ListView list = listHolding(activity, "hello");
        // The new comment is placed first, before the one from the server.
        assertEquals("first", text(list.getAdapter().getItem(list.getHeaderViewsCount() + 1)));
        FolderProxyServer.Request post = lastRequestTo(AppConstants.commentPostUrl);
        // The post is form-encoded and carries the accid of the account signed in at this point.
        assertTrue(post.body, post.body.contains("content=hello") && post.body.contains("accid=7"));
    }

    @Test
    public void favoriteTogglesTheArticleInTheFavorites() throws Exception {
        NewsDetailActivity activity = open(ARTICLE);
        View star = activity.findViewById(R.id.iv_titlebar_favorite);
        star.performClick();
        assertEquals(app.getString(R.string.favor_success), ShadowToast.getTextOfLatestToast());
        // The favorite stores the whole news item, so its topic can be read back.
        assertEquals("Storm", new FavoriteDao(app).queryAll().get(0).getTopNewsInfo().getTopic());
        star.performClick();
        assertEquals(app.getString(R.string.cancel_success), ShadowToast.getTextOfLatestToast());
        assertTrue(new FavoriteDao(app).queryAll().isEmpty());
    }

    /** Installs the app of a share target. */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Share targets are offered only when the package manager reports their app installed.
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static Dialog shareDialog(NewsDetailActivity activity) {
        // The share button opens a dialog; the latest dialog is that one.
        activity.findViewById(R.id.ll_ib_titlebar_share).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void shareGoesToQqThroughQqShareActivityToWeChatToWeiboAndCopiesTheLink() throws Exception {
        // The share stat request only needs some answer.
        serve(AppConstants.clickStatUrl, "");
        install("com.tencent.mobileqq");
        NewsDetailActivity activity = open(ARTICLE);
        shareDialog(activity).findViewById(R.id.iv_share_qq).performClick();
        Intent qq = shadowOf(activity).getNextStartedActivity();
        assertEquals(QQShareActivity.class.getName(), qq.getComponent().getClassName());
        // -1 as default shows that type was really sent as 0.
        assertEquals("Storm http://news.example/a.html http://img.example/a.jpg 0", qq.getStringExtra("title") + " "
                + qq.getStringExtra("targetUrl") + " " + qq.getStringExtra("imageUrl") + " " + qq.getIntExtra("type", -1));
        Robolectric.buildActivity(QQShareActivity.class, qq).setup();
        // The share result and its toast arrive through posts to the main thread.
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
        waitFor(() -> lastRequestTo(AppConstants.clickStatUrl) != null);
        String code = Uri.parse(lastRequestTo(AppConstants.clickStatUrl).url).getQueryParameter("code");
        // The code parameter is Base64 text whose tab-separated fields end with the page name
        // detail and the target QQ.
        assertTrue(new String(Base64.decode(code, 0), "UTF-8").endsWith("\tdetail\tQQ"));

        shareDialog(activity).findViewById(R.id.iv_share_weixin).performClick();
        // WeChat is not installed yet, so its share only toasts an error.
        assertEquals(app.getString(R.string.wechat_share_error), ShadowToast.getTextOfLatestToast());
        install("com.tencent.mm");
        Dialog dialog = shareDialog(activity);
        dialog.findViewById(R.id.iv_share_weixinpengyou).performClick();
        // Picking a target closes the share dialog at once.
        assertFalse(dialog.isShowing());
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());

        // The 4-byte body stands for the image, so the saved icon's size shows it was downloaded.
        serve("http://img.example/a.jpg", "jpeg");
        int toasts = ShadowToast.shownToastCount();
        shareDialog(activity).findViewById(R.id.iv_share_clipboard).performClick();
        // This target shows two toasts, and the download runs off the main thread, hence the wait
        // on the toast count.
        waitFor(() -> ShadowToast.shownToastCount() == toasts + 2);
        assertEquals(app.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
        // The downloaded icon is saved as icon_share.jpg in otherFilesPath, 4 bytes long here.
        assertEquals(4, new File(AppConstants.otherFilesPath, "icon_share.jpg").length());

        shareDialog(activity).findViewById(R.id.tv_copy_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("http://news.example/a.html"));
    }

    @Test
    public void weiboSharesWithoutAnIconItCannotGetAndNamesAnIconWithoutSuffixJpg() throws Exception {
        NewsDetailActivity activity = open(ARTICLE);
        int toasts = ShadowToast.shownToastCount();
        // No answer is served for a.jpg here, yet the iv_share_clipboard share still reports
        // success.
        shareDialog(activity).findViewById(R.id.iv_share_clipboard).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == toasts + 2);
        assertEquals(app.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
        // The sharing flag is cleared again once the share ends.
        assertFalse(CustomShare.isShareing);

        serve("http://img.example/pic", "png!");
        // An image URL without a .jpg suffix and with a query string.
        NewsDetailActivity other = open(ARTICLE.replace("a.jpg", "pic?v=1.5"));
        shareDialog(other).findViewById(R.id.iv_share_clipboard).performClick();
        // Two more toasts for this second share, four in all since the baseline.
        waitFor(() -> ShadowToast.shownToastCount() == toasts + 4);
        // The 4 bytes of "png!" were saved under the same icon_share.jpg name.
        assertEquals(4, new File(AppConstants.otherFilesPath, "icon_share.jpg").length());
    }

    @Test
    public void aSuccessfulShareCountsOnceAnArticleAndADay() throws Exception {
        install("com.tencent.mm");
        // A stored day that is not today, with an old count of 4.
        PreferenceUtils.putString(app, "is_the_same_day_share", "000101");
        PreferenceUtils.putInt(app, "share_count", 4);
        NewsDetailActivity activity = open(ARTICLE);
        for (int i = 0; i < 2; i++) {
            shareDialog(activity).findViewById(R.id.iv_share_weixin).performClick();
            ShadowLooper.idleMainLooper();
            // The first share starts a new day at 1; sharing the same article again leaves it at
            // 1.
            assertEquals(1, PreferenceUtils.getInt(app, "share_count", 0));
        }
        // The share stored today's day, so the same-day check now holds.
        assertTrue(CommonUtils.isSameDay(app, System.currentTimeMillis()));
        NewsDetailActivity other = open(ARTICLE.replace("a.html", "b.html"));
        shareDialog(other).findViewById(R.id.iv_share_weixin).performClick();
        ShadowLooper.idleMainLooper();
        // A different article on the same day adds one, making 2.
        assertEquals(2, PreferenceUtils.getInt(app, "share_count", 0));
    }

    @Test
    public void inPageHelpersScrollShowFullScreenVideoPickFilesOfferImagesAndGoBack() throws Exception {
        NewsDetailActivity activity = open(ARTICLE);
        WebView web = finishedPage(activity);
        // A tall page and a fixed 480x800 layout give the scroll view room to scroll past 4000.
        web.setMinimumHeight(5000);
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        View scroll = ((ViewGroup) activity.findViewById(R.id.pull_refresh_scrollview)).getChildAt(0);
        // Tapping the comment count scrolls down to the comments, past the page's 5000 px.
        activity.findViewById(R.id.tv_comment_count).performClick();
        assertTrue(scroll.getScrollY() > 4000);
        activity.findViewById(R.id.iv_comment).performClick();
        // The comment icon scrolls back to the top.
        assertEquals(0, scroll.getScrollY());

        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        View fullScreen = new View(activity);
        // A full-screen custom view turns the activity to landscape and shows the view in a
        // visible container; hiding it goes back to portrait and detaches it.
        chrome.onShowCustomView(fullScreen, () -> { });
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue(fullScreen.getParent() != null && ((View) fullScreen.getParent()).getVisibility() == View.VISIBLE);
        chrome.onHideCustomView();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(null, fullScreen.getParent());

        // A one-element array so the lambda can hand back the picked URIs.
        Uri[][] picked = new Uri[1][];
        chrome.onShowFileChooser(web, uris -> picked[0] = uris, null);
        // The file chooser is started for a result as an ACTION_CHOOSER intent, and the result's
        // data URI goes to the callback.
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/a.txt")));
        assertEquals("file:///sdcard/a.txt", picked[0][0].toString());

        // A long press on an image opens a menu titled with the image URL whose first entry saves
        // it.
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "http://img.example/a.jpg"));
        activity.openContextMenu(web);
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("http://img.example/a.jpg", shadowOf(menu).getTitle());
        assertEquals(app.getString(R.string.save_image), menu.getListView().getAdapter().getItem(0).toString());
        shadowOf(web).setCanGoBack(true);
        activity.onBackPressed();
        // While the web view has history, back goes back in the page once and does not finish.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        shadowOf(web).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Scrolled to the end of the page, a pull up as a finger does it. */
    private static void pullUp(NewsDetailActivity activity) {
        View view = activity.findViewById(R.id.pull_refresh_scrollview);
        // Runs pending layout work before scrolling, so the scroll is not undone by it.
        ShadowLooper.idleMainLooper();
        ((ViewGroup) view).getChildAt(0).scrollTo(0, 100000);
        // The finger goes down at y 300 and moves 250 px up before lifting; event times are 0 to 3
        // ms.
        float[] ys = {300, 250, 50, 50};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, i, actions[i], 10, ys[i], 0));
        }
    }

    @Test
    public void pullingUpLoadsTheNextCommentPageAndTheServersCount() throws Exception {
        // The endkey k2 marks where the next page starts, and the next request sends it.
        serve(AppConstants.commentListUrl, "{\"totalrev\":3,\"endkey\":\"k2\",\"commentList\":"
                + "[{\"content\":\"first\"},{\"content\":\"second\"}]}");
        NewsDetailActivity activity = open(ARTICLE);
        finishedPage(activity);
        TextView count = (TextView) activity.findViewById(R.id.tv_comment_count);
        waitFor(() -> "3".equals(count.getText().toString()));
        ListView list = listHolding(activity, "first");
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount());

        // The second page's totalrev 4 replaces the count, and its one comment is appended after
        // the first two.
        serve(AppConstants.commentListUrl, "{\"totalrev\":4,\"commentList\":[{\"content\":\"third\"}]}");
        pullUp(activity);
        waitFor(() -> "4".equals(count.getText().toString()));
        assertEquals("third", text(list.getAdapter().getItem(list.getHeaderViewsCount() + 2)));
        // The next-page request ends with the endkey from the previous answer.
        assertTrue(lastRequestTo(AppConstants.commentListUrl).url.endsWith("&endkey=k2"));

        // The last answer had no endkey, and a further pull sends no request and adds no row.
        int asked = server.getRequests().size();
        pullUp(activity);
        ShadowLooper.idleMainLooper();
        // The pull view springs back to the top after the pull that loads nothing.
        assertEquals(0, activity.findViewById(R.id.pull_refresh_scrollview).getScrollY());
        assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount());
        assertEquals(asked, server.getRequests().size());
    }
}
