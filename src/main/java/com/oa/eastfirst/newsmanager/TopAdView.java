/*
 * Builds and manages one dismissible news ad row. getView inflates the row once, fills it from a
 * TopNewsInfo and returns it for the caller to attach. Dismissing, from the row click or the close
 * button, detaches the row, records the time and drops the view references. shouldShow reads that
 * recorded time.
 */
package com.oa.eastfirst.newsmanager;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.liantong.browser.R;
import com.mobilewindowcenter.SettingUtils;
import com.mobilewindowlib.mobiletool.ConvertUtils;
import com.oa.eastfirst.domain.TopNewsInfo;
import com.oa.eastfirst.misc.ImageLoader;

public class TopAdView
{

    /**
     * info, position and context are package-visible because the click listeners read them.
     */
    TopNewsInfo info;
    private RelativeLayout rootLayout;
    private ImageView iconView;
    private TextView topicView;
    private TextView sourceView;
    private TextView closeView;
    int position;
    Context context;

    public TopAdView(Context context)
    {
        rootLayout = null;
        iconView = null;
        topicView = null;
        sourceView = null;
        closeView = null;
        this.context = context;
    }

    private void initViews()
    {
        // Inflation happens only while no row exists. dismiss resets rootLayout to null so the
        // next call inflates a fresh row.
        if (rootLayout == null)
        {
            rootLayout = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.layout_webviewad_item, null);
            iconView = (ImageView)rootLayout.findViewById(R.id.iv_icon);
            topicView = (TextView)rootLayout.findViewById(R.id.tv_topic);
            sourceView = (TextView)rootLayout.findViewById(R.id.tv_source);
            closeView = (TextView)rootLayout.findViewById(R.id.tv_close);
        }
    }

    public View getView(TopNewsInfo topnewsinfo, int position)
    {
        info = topnewsinfo;
        this.position = position;
        // The item and position are stored even when the item is null, in which case no view is
        // returned.
        if (topnewsinfo == null)
        {
            return null;
        } else
        {
            initViews();
            bindData();
            return rootLayout;
        }
    }

    private void bindData()
    {
        String imageUrl = "";
        // The first mini image is used. With none, an empty URL goes to the loader.
        if (info.getMiniimg() != null && info.getMiniimg().size() > 0)
        {
            imageUrl = info.getMiniimg().get(0).getSrc();
        }
        ImageLoader.loadImage(context, imageUrl, iconView);
        topicView.setText(info.getTopic());
        sourceView.setText(info.getSource());
        // New listeners, each tied to this instance, replace the old ones on every bind.
        closeView.setOnClickListener(new CloseClickListener(this));
        rootLayout.setOnClickListener(new AdClickListener(this));
    }

    public void dismiss()
    {
        if (rootLayout != null && rootLayout.getParent() != null)
        {
            ((ViewGroup)rootLayout.getParent()).removeView(rootLayout);
        }
        // The dismissal time is saved as a millisecond string, which is the value shouldShow
        // parses.
        SettingUtils.putString(context, "webview_ad_toggle", (new StringBuilder()).append(System.currentTimeMillis()).toString());
        rootLayout = null;
        iconView = null;
        topicView = null;
        sourceView = null;
        closeView = null;
    }

    // The ad stays hidden for five hours after it was dismissed.
    public boolean shouldShow()
    {
        String dismissTime = SettingUtils.getString(context, "webview_ad_toggle");
        if (!TextUtils.isEmpty(dismissTime))
        {
            long dismissedAt = ConvertUtils.toLong(dismissTime);
            // The limit is 5*60*60*1000 = 18,000,000 ms. An ad dismissed 4 hours ago gives
            // 14,400,000, which is under the limit, so it stays hidden. With no stored time the ad
            // shows.
            if (System.currentTimeMillis() - dismissedAt < 5 * 60 * 60 * 1000L)
            {
                return false;
            }
        }
        return true;
    }
}
