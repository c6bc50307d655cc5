package cn.sharesdk.customshare;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

/**
 * What the screen that opened a share does when the share ends.
 */
public interface ShareCompleteImpl {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError();

    void onCancel();
}
