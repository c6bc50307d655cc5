/*
 * Relays a share result to the app. Each callback clears CustomShare.isShareing and passes the
 * result on to the optional ShareCompleteImpl. Success and cancel also show a toast using the held
 * context. CustomShare and QQShareActivity both create it, so QQ, QZone and WeChat results reach
 * the same kind of handler.
 */
package cn.sharesdk.customshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.liantong.browser.R;
import com.oa.eastfirst.misc.AppContextHolder;

import java.util.HashMap;

class CustomPlatformActionListener implements
        PlatformActionListener {
    Context context;

    public CustomPlatformActionListener(Context context, ShareCompleteImpl shareComplete) {
        this.context = context;
        this.shareComplete = shareComplete;
    }


    ShareCompleteImpl shareComplete;

    @Override
    public void onError(Platform platform, int action, Throwable thr) {
        CustomShare.isShareing = false;
        // shareComplete may be null; then only the flag is reset, and an error shows no toast.
        if (shareComplete != null) {
            shareComplete.onError();
        }
    }

    @Override
    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> res) {
        CustomShare.isShareing = false;
        AppContextHolder.showToast(context, context.getString(R.string.share_success));
        if (shareComplete != null) {
            shareComplete.onComplete(platform, action, res);
        }
    }

    @Override
    public void onCancel(Platform platform, int action) {
        AppContextHolder.showToast(context, context.getString(R.string.share_cancel));
        CustomShare.isShareing = false;
        if (shareComplete != null) {
            shareComplete.onCancel();
        }
    }

}
