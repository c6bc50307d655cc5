/*
 * Shows a bottom share dialog and sends one shared set of share parameters to the target the user
 * taps. Callers fill the ShareParams through the setters, then call show(). The dialog routes taps
 * to onClick, which reports the button, launches the share and closes the dialog. WeChat targets
 * go through ShareSDK with the common listener, QQ and QZone start QQShareActivity with a packed
 * Bundle, and Weibo first downloads the image. The newest instance is kept in curCustomShare so
 * QQShareActivity can reach its ShareCompleteImpl.
 */
package cn.sharesdk.customshare;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.liantong.browser.R;
import com.oa.eastfirst.misc.AppConstants;
import com.oa.eastfirst.misc.CommonUtils;
import com.oa.eastfirst.misc.EventReporter;
import com.oa.eastfirst.misc.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;

public class CustomShare implements View.OnClickListener {

    /**
     * Returns the most recently constructed instance, or null before any is built; QQShareActivity
     * starts no share when this is null.
     */
    public static CustomShare getCustomShare() {
        return curCustomShare;
    }

    /**
     * Every constructor call overwrites this, so only the newest instance's shareComplete receives
     * QQ and QZone results.
     */
    public static CustomShare curCustomShare;

    /**
     * Static and shared by every instance. A launched share sets it, and its platform's listener
     * clears it on any outcome.
     */
    public static boolean isShareing;
    Context context;

    /**
     * May be null; copyToClipboard then builds a shorter text, and result callbacks are skipped.
     */
    public ShareCompleteImpl shareComplete;
    PlatformActionListener platformActionListener;
    ShareDialog shareDialog;

    /**
     * One parameter object for all targets; the Moments and Weibo paths change its title, and that
     * change stays for later shares from the same instance.
     */
    Platform.ShareParams shareParams;
    private String btnname;

    /**
     * btnname is the label passed to EventReporter along with each tapped target.
     */
    public CustomShare(Context context, String btnname, ShareCompleteImpl shareComplete) {
        this.context = context;
        shareParams = new Platform.ShareParams();
        this.shareComplete = shareComplete;
        this.btnname = btnname;
        platformActionListener = new CustomPlatformActionListener(context,
                shareComplete);
        curCustomShare = this;
    }

    /**
     * Builds a new dialog on each call, so show() works again after a dismiss; the dialog's
     * buttons call back into onClick.
     */
    public void show() {

        ShareDialog.Builder builder = new ShareDialog.Builder(context);
        builder.setOnClickListener(this);
        shareDialog = builder.create();
        shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        shareDialog.show();
    }

    public void setTitle(String title) {
        shareParams.setTitle(title);
    }

    public void setTitleUrl(String titleUrl) {
        shareParams.setTitleUrl(titleUrl);
    }

    public void setText(String text) {
        shareParams.setText(text);
    }

    public void setImageUrl(String imageUrl) {
        shareParams.setImageUrl(imageUrl);
    }

    public void setImagePath(String imagePath) {
        shareParams.setImagePath(imagePath);
    }

    public void setUrl(String url) {
        shareParams.setUrl(url);
    }

    /**
     * show() sets no share type, so callers must call this themselves when they want the web page
     * type.
     */
    public void setDefaultShareType() {
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
    }

    /**
     * Each app target first checks that its package is installed, and only then reports the tap,
     * starts the share and shows the background toast. A missing app gives that target's error
     * toast instead. The Weibo and copy buttons skip the check.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share_weixinpengyou:
                if (CommonUtils.isAppInstalled(context, "com.tencent.mm")) {
                    EventReporter.report(btnname, "weChatZone");
                    showShareWechatMoments();
                    ToastUtils.show(context, context.getString(R.string.share_background), Toast.LENGTH_SHORT, false);
                } else {
                    ToastUtils.show(context, context.getString(R.string.wechatment_share_error), Toast.LENGTH_SHORT, false);
                }
                break;
            case R.id.iv_share_weixin:
                if (CommonUtils.isAppInstalled(context, "com.tencent.mm")) {
                    EventReporter.report(btnname, "weChat");
                    showShareWechat();
                    ToastUtils.show(context, context.getString(R.string.share_background), Toast.LENGTH_SHORT, false);
                } else {
                    ToastUtils.show(context, context.getString(R.string.wechat_share_error), Toast.LENGTH_SHORT, false);
                }
                break;
            case R.id.iv_share_qq:
                if (CommonUtils.isAppInstalled(context, "com.tencent.mobileqq")) {
                    EventReporter.report(btnname, "QQ");
                    showShareQQ();
                    ToastUtils.show(context, context.getString(R.string.share_background), Toast.LENGTH_SHORT, false);
                } else {
                    ToastUtils.show(context, context.getString(R.string.qq_share_error), Toast.LENGTH_SHORT, false);
                }
                break;
            case R.id.iv_share_qzone:
                if (CommonUtils.isAppInstalled(context, "com.tencent.mobileqq")) {
                    EventReporter.report(btnname, "QQZone");
                    showShareQZone();
                    ToastUtils.show(context, context.getString(R.string.share_background), Toast.LENGTH_SHORT, false);
                } else {
                    ToastUtils.show(context, context.getString(R.string.qqzone_share_error), Toast.LENGTH_SHORT, false);
                }
                break;
            // The button with id iv_share_clipboard sends to Sina Weibo, reported as weibo.
            case R.id.iv_share_clipboard:
                EventReporter.report(btnname, "weibo");
                showShareSinaMoments();
                ToastUtils.show(context, context.getString(R.string.share_background), Toast.LENGTH_SHORT, false);
                break;
            case R.id.tv_copy_link:
                copyToClipboard();
                break;

            // tv_cancel and any other id end up here and only close the dialog.
            default:
                break;
        }

        // Runs after every click, so the dialog closes whatever was tapped, even when the app is
        // missing.
        shareDialog.dismiss();
    }

    /**
     * With no shareComplete the text is share_content plus titleUrl; otherwise it is share_top,
     * the share text, share_end and titleUrl. Java string joining turns a null text or URL into
     * the word null.
     */
    private void copyToClipboard() {
        String text = "";
        if (shareComplete == null) {
            text = context.getString(R.string.share_content)
                    + shareParams.getTitleUrl();
        } else {
            text = context.getString(R.string.share_top) + shareParams.getText() + context
                    .getString(R.string.share_end)
                    + shareParams.getTitleUrl();
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("simple text", text);
        clipboard.setPrimaryClip(clip);
    }

    private void showShareQQ() {
        Intent sharePlatformIntent = new Intent();
        // The cast requires context to be an Activity. ShareToTencent copies title, text, titleUrl
        // and image into a Bundle tagged type 0, which QQShareActivity reads to choose QQ.
        sharePlatformIntent.putExtras(new ShareToTencent((Activity) context).packQQParams(shareParams));
        sharePlatformIntent.setClass(context, QQShareActivity.class);
        context.startActivity(sharePlatformIntent);
        // Set after the activity starts; CustomPlatformActionListener clears it when
        // QQShareActivity relays the result.
        isShareing = true;
    }

    private void showShareQZone() {
        Intent sharePlatformIntent = new Intent();
        // Same as QQ, but the Bundle is tagged type 1 and images go into a list, so
        // QQShareActivity takes the QZone branch.
        sharePlatformIntent.putExtras(new ShareToTencent((Activity) context).packQZoneParams(shareParams));
        sharePlatformIntent.setClass(context, QQShareActivity.class);
        context.startActivity(sharePlatformIntent);
        isShareing = true;
    }

    private void showShareWechat() {
        Platform platform = ShareSDK.getPlatform(context, Wechat.NAME);
        platform.setPlatformActionListener(platformActionListener);
        platform.share(shareParams);
        isShareing = true;
    }

    private void showShareWechatMoments() {
        Platform platform = ShareSDK.getPlatform(context, WechatMoments.NAME);
        platform.setPlatformActionListener(platformActionListener);
        // Moments shows the title, so it is replaced by the share text; the change stays in
        // shareParams.
        shareParams.setTitle(shareParams.getText());
        platform.share(shareParams);
        isShareing = true;
    }

    private void showShareSinaMoments() {
        shareParams.setTitle(shareParams.getText());
        AQuery aq = new AQuery(context);
        // The suffix comes from the image's file name, ".jpg" when it has none.
        String image = shareParams.getImageUrl() != null ? Uri.parse(shareParams.getImageUrl()).getLastPathSegment() : null;
        // For example, an image URL path ending in /img/pic.png gives the segment pic.png and the
        // suffix .png, so the file is otherFilesPath/icon_share.png; a segment such as pic gives
        // .jpg.
        String suffix = image != null && image.contains(".") ? image.substring(image.lastIndexOf(".")) : ".jpg";
        String path = AppConstants.otherFilesPath + "/icon_share" + suffix;
        // The Weibo share starts only in this callback, after the download ends, so isShareing is
        // untouched until then. Every Weibo share overwrites the same icon file.
        aq.download(shareParams.getImageUrl(), new File(path), new AjaxCallback<File>() {
            @Override
            public void callback(String url, File file, AjaxStatus status) {
                super.callback(url, file, status);
                // Without an icon (no image address, or its download failed) the share goes without one.
                if (file != null) {
                    shareParams.setImagePath(file.getAbsolutePath());
                }
                SinaWeibo sinaWeibo = new SinaWeibo(context);
                sinaWeibo.SSOSetting(true);
                // This listener only clears the flag and toasts on success; shareComplete is never
                // told about Weibo results.
                sinaWeibo.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onError(Platform platform, int action, Throwable t) {
                        isShareing = false;
                    }

                    @Override
                    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                        isShareing = false;
                        ToastUtils.show(context, R.string.share_success);
                    }

                    @Override
                    public void onCancel(Platform platform, int action) {
                        isShareing = false;
                    }
                });
                isShareing = true;
                sinaWeibo.share(shareParams);
            }
        });
    }


    /**
     * Copies a raw resource to saveFileDir plus fileName, joined without a separator, so
     * saveFileDir must end with one. The directories are created first. Any exception is printed
     * and stops the copy.
     */
    public static void copyImage2Data(Context context, String saveFileDir, String fileName, Integer resId) {
        try {
            String filePath = saveFileDir
                    + fileName;

            File dir = new File(saveFileDir);
            dir.mkdirs();
            InputStream is = context.getResources().openRawResource(resId);
            FileOutputStream fos = new FileOutputStream(filePath);
            byte[] buffer = new byte[8192];
            int count = 0;
            // read returns -1 at the end of the stream, which ends the loop; each chunk of up to
            // 8192 bytes is written as it is read.
            while ((count = is.read(buffer)) > 0) {
                fos.write(buffer, 0, count);
            }
            fos.close();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
