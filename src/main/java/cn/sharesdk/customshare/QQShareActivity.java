/*
 * Hosts a QQ or QZone share so the Tencent SDK has an Activity to send its result to. init reads
 * the Bundle built by ShareToTencent, picks QQ for type 0 and QZone otherwise, and wraps the
 * newest CustomShare's shareComplete in a CustomPlatformActionListener. onActivityResult hands the
 * result to Tencent, which calls the ShareIUiListener, and then the activity finishes.
 */
package cn.sharesdk.customshare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class QQShareActivity extends Activity {
    int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        shareParams = getIntent().getExtras();
        // A missing type key reads as 0, which selects QQ.
        type = shareParams.getInt("type");
        shareToTencent = new ShareToTencent(this);
        // With no CustomShare built yet, no share starts.
        if (CustomShare.getCustomShare() != null) {
            if (type == 0) {
                qqShareListener = new ShareIUiListener(ShareSDK.getPlatform(QQ.NAME), new CustomPlatformActionListener(this, CustomShare.getCustomShare().shareComplete));
                shareToTencent.setQQShareParams(shareParams);
                shareToTencent.shareToQQ(qqShareListener);
            } else {
                qqShareListener = new ShareIUiListener(ShareSDK.getPlatform(QZone.NAME), new CustomPlatformActionListener(this, CustomShare.getCustomShare().shareComplete));
                shareToTencent.setQZoneShareParams(shareParams);
                shareToTencent.shareToQZone(qqShareListener);
            }
        }
    }

    Bundle shareParams;
    ShareIUiListener qqShareListener;

    ShareToTencent shareToTencent;

    /**
     * Turns Tencent's callbacks into PlatformActionListener calls, always with action 0 and never
     * with a result map or throwable.
     */
    class ShareIUiListener implements IUiListener {
        public ShareIUiListener(Platform platform, PlatformActionListener platformActionListener) {
            this.platformActionListener = platformActionListener;
            this.platform = platform;
        }

        PlatformActionListener platformActionListener;
        Platform platform;

        @Override
        public void onCancel() {
            platformActionListener.onCancel(platform, 0);
        }

        @Override
        public void onComplete(Object response) {
            if (platformActionListener != null) {
                platformActionListener.onComplete(platform, 0, null);
                // Cleared after the first completion, so a repeated onComplete does not toast or
                // report twice.
                platformActionListener = null;
            }
        }

        @Override
        public void onError(UiError error) {
            platformActionListener.onError(platform, 0, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("tag", "onactivity=========>");
        // Tencent routes the result to qqShareListener; finish runs right after every result.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
        finish();
    }
}
