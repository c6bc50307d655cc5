/*
 * Shows an ad image in a popup dialog. show() downloads the ad's image to a local file and hands
 * it to PopupImageCallback, which builds the dialog into this object's fields and shows it after a
 * delay. The dialog and its views are kept here so the listeners and the show task can reach them.
 */
package com.oa.eastfirst.newsmanager;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.oa.eastfirst.entity.AdItem;
import com.oa.eastfirst.misc.AppConstants;

import java.io.File;

public class HomePopupAd {
    Context context;
    Dialog dialog;
    View dialogView;
    ImageView imageView;
    ImageView closeView;

    public HomePopupAd(Context context) {
        this.context = context;
    }

    public void show(AdItem item) {
        if (item == null) {
            return;
        }

        // A download starts only while no popup is on screen, so calls made while it is showing
        // are dropped.
        if (dialog == null || !dialog.isShowing()) {
            AQuery aQuery = new AQuery(context);
            String ext = ".png";
            // The extension runs from the last dot to the end of the URL, so "x/ad.jpg" gives
            // ".jpg". With no dot it stays ".png".
            if (item.imageUrl != null && item.imageUrl.lastIndexOf(".") >= 0) {
                ext = item.imageUrl.substring(item.imageUrl.lastIndexOf("."), item.imageUrl.length());
            }

            // Every ad uses this same path, differing only by extension.
            File file = new File(AppConstants.otherFilesPath + "/icon_home_pop" + ext);
            aQuery.download(item.imageUrl, file, new PopupImageCallback(this, item));
        }
    }
}
