package com.oa.eastfirst;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.util.XmlDom;
import com.liantong.browser.R;
import com.oa.eastfirst.entity.AdInfo;
import com.oa.eastfirst.misc.AppConstants;
import com.oa.eastfirst.misc.HttpClient;
import com.oa.eastfirst.misc.ImageLoader;

import java.util.List;

/**
 * The special version's page on the home pager: the app recommended for this install channel,
 * from the ad list XML (AppConstants.adListUrl: Ad nodes with a channel attribute and Name,
 * Brief, IconUrl and Url), with a button that downloads and installs it. A failed request is
 * made again until the page is released.
 */
public class AdDetailView {
    static String defaultUrl;
    final Context context;
    final String fingerPrint = AppConstants.appId;
    private final View view;
    private final ImageView iconView;
    private final TextView nameView;
    private final TextView briefView;
    TextView statusText;
    AdInfo adInfo;
    String downloadUrl;
    boolean downloadStarted;
    int progressPercent;
    // what 1: download progress, arg1 the percent.
    final Handler progressHandler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == 1 && statusText != null) {
            statusText.setText(msg.arg1 + "%");
        }
        return true;
    });
    private boolean released;

    public AdDetailView(MainActivity activity) {
        context = activity;
        view = LayoutInflater.from(activity).inflate(R.layout.ad_detail, null);
        iconView = (ImageView) view.findViewById(R.id.ad_icon);
        nameView = (TextView) view.findViewById(R.id.ad_name);
        briefView = (TextView) view.findViewById(R.id.ad_brief);
        statusText = (TextView) view.findViewById(R.id.ad_status);
        statusText.setOnClickListener(new AdDetailClickListener(this));
        requestAdList();
    }

    public View getView() {
        return view;
    }

    final void requestAdList() {
        if (!released) {
            HttpClient.request(context, AppConstants.adListUrl, null, XmlDom.class, true, new XmlLoadCallback(this));
        }
    }

    /** The Ad node for the channel, else the first one. */
    final XmlDom pickAd(XmlDom dom, String channel) {
        List<XmlDom> ads = dom == null ? null : dom.tags("Ad");
        if (ads == null || ads.isEmpty()) {
            return null;
        }
        for (XmlDom ad : ads) {
            if (channel != null && channel.equals(ad.attr("channel"))) {
                return ad;
            }
        }
        return ads.get(0);
    }

    final void showAd(XmlDom ad) {
        if (ad == null || released) {
            return;
        }
        adInfo = new AdInfo();
        downloadUrl = ad.text("Url");
        nameView.setText(ad.text("Name"));
        briefView.setText(ad.text("Brief"));
        ImageLoader.loadImage(context, ad.text("IconUrl"), iconView);
        statusText.setVisibility(View.VISIBLE);
    }

    public void release() {
        released = true;
        progressHandler.removeCallbacksAndMessages(null);
    }
}
