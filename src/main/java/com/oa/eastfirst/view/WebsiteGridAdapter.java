/*
 * Binds a list of WebsiteInfo entries to grid cells built from one icon-over-text view. Each cell
 * shows either a bundled drawable or an image loaded for the home fragment, gets a fresh
 * GridItemClickListener, and is colored for theme, night or day mode. Cells in the first half get
 * extra top padding, and setWebsites swaps the list and refreshes the grid.
 */
package com.oa.eastfirst.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.liantong.browser.R;
import com.oa.eastfirst.MainActivity;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.domain.WebsiteInfo;
import com.oa.eastfirst.misc.ImageLoader;
import com.ui.anim.AlphaHelper;

import java.util.List;

public class WebsiteGridAdapter extends BaseAdapter {
    private List<WebsiteInfo> websites ;
    Context context ;
    private int topPadding;
    public WebsiteGridAdapter(Context context, List<WebsiteInfo> websites) {
        this.context = context ;
        this.websites = websites;
        topPadding = context.getResources().getDimensionPixelSize(R.dimen.padding_textscan_nomal);
    }

    /**
     * The list is kept by reference, not copied; notifyDataSetChanged makes the grid call getView
     * again.
     */
    public void setWebsites(List<WebsiteInfo> websites) {
        this.websites = websites;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return websites==null?0:websites.size();
    }

    @Override
    public Object getItem(int position) {
        return websites==null?null:websites.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        // Recycled cells keep their holder in the tag, so lookup happens only on inflation; the
        // cast assumes the item layout's root is a TopIconBottomTextView.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.activity_test_gridview_item, null, false);
            holder.iconView = (TopIconBottomTextView) convertView;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final  WebsiteInfo websiteInfo = websites.get(position);
        // Integer division: with 8 sites, positions 0 to 3 get the padding; with 5 sites, only
        // positions 0 and 1 do.
        if (position < websites.size()/2) {
            convertView.setPadding(0, topPadding, 0, 0);
        } else {
            convertView.setPadding(0, 0, 0, 0);
        }
        // A new listener on each bind makes a recycled cell open its current site.
        holder.iconView.setOnClickListener(new GridItemClickListener(this, websiteInfo, position));
        if (websiteInfo != null) {
            // An empty image URL falls back to the drawable resource id; otherwise ImageLoader
            // fetches it, which requires context to be MainActivity.
            if (TextUtils.isEmpty(websiteInfo.getImageUrl())) {
                holder.iconView.getTop_icon().setImageResource(websiteInfo.getImageRes());
            } else {
                ImageLoader.loadForFragment(((MainActivity)context).getHomeFragment(), websiteInfo.getImageUrl(), holder.iconView.getTop_icon());
            }
            holder.iconView.getBottom_text().setText(websiteInfo.getTitle());
        }
        // Colors are reset on every bind because a recycled cell may still carry another mode's
        // settings; theme mode takes precedence over night mode.
        if (BaseApplication.isThemeMode){

            holder.iconView.getBottom_text().setTextColor(Color.WHITE);
            AlphaHelper.setAlpha(holder.iconView.getTop_icon(), 1f);
        } else if (BaseApplication.isNightMode) {
            holder.iconView.getBottom_text().setTextColor(0xff666666);
            AlphaHelper.setAlpha(holder.iconView.getTop_icon(), 0.8f);
        } else {
            holder.iconView.getBottom_text().setTextColor(Color.BLACK);
            AlphaHelper.setAlpha(holder.iconView.getTop_icon(), 1f);
        }
        return convertView;
    }
    private class ViewHolder {
        TopIconBottomTextView iconView;
    }
}
