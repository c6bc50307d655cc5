package com.oa.eastfirst.misc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;

import java.io.File;

/**
 * Images for the screens: loaded into ImageViews from web addresses or "file://" paths (android-query
 * keeps them in its memory and file caches), decoded from files and resources, or saved to files.
 */
public class ImageLoader {
    public static void loadImage(Context context, String url, ImageView view) {
        AQuery aq = new AQuery(context).id(view);
        if (url != null && url.startsWith("file://")) {
            aq.image(new File(url.substring("file://".length())), 0);
        } else {
            aq.image(url);
        }
    }

    /** Loads only while the fragment is attached to its activity. */
    public static void loadForFragment(Fragment fragment, String url, ImageView view) {
        if (fragment.getActivity() != null) {
            loadImage(fragment.getActivity(), url, view);
        }
    }

    public static Bitmap decodeResource(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public static Bitmap loadBitmap(Context context, String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** Saves the image at url to the file at path, in the background. */
    public static void download(String url, Context context, String path) {
        new AQuery(context).download(url, new File(path), new AjaxCallback<File>());
    }
}
