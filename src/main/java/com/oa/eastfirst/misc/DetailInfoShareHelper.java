package com.oa.eastfirst.misc;

import android.content.Context;

import com.oa.eastfirst.domain.Image;
import com.oa.eastfirst.domain.TopNewsInfo;

import java.util.List;

import cn.sharesdk.customshare.CustomShare;
import cn.sharesdk.customshare.ShareCompleteImpl;

/**
 * Shares a news item (from its page or from the news list) through the share dialog; a screen
 * that is a ShareCompleteImpl hears how the share ended.
 */
public class DetailInfoShareHelper {
    private final Context context;

    public DetailInfoShareHelper(Context context) {
        this.context = context;
    }

    /** Opens the share dialog with the item's title, address and first picture (small, else large). */
    public void share(TopNewsInfo info) {
        CustomShare share = new CustomShare(context, "detail",
                context instanceof ShareCompleteImpl ? (ShareCompleteImpl) context : null);
        share.setTitle(info.getTopic());
        share.setText(info.getTopic());
        share.setTitleUrl(info.getUrl());
        share.setUrl(info.getUrl());
        List<Image> images = info.getMiniimg() != null && !info.getMiniimg().isEmpty() ? info.getMiniimg() : info.getLbimg();
        if (images != null && !images.isEmpty()) {
            share.setImageUrl(images.get(0).getSrc());
        }
        share.setDefaultShareType();
        share.show();
    }
}
