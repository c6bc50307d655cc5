/*
 * Binds saved websites to rows that show a cached site icon, title, url and, in select mode, a
 * selection tick. setData replaces the list and treats null as empty; setSelectMode flips the mode
 * and rebinds. Selection lives on each WebsiteInfo, and WebsiteSelectListener flips it and redraws
 * the tick in place.
 */
package com.oa.eastfirst.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.liantong.browser.R;
import com.oa.eastfirst.domain.WebsiteInfo;
import com.oa.eastfirst.misc.AppConstants;
import com.oa.eastfirst.misc.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class WebsiteAdapter extends BaseAdapter {
	/**
	 * Starts empty, and setData substitutes an empty list for null, so getCount never meets a null
	 * list.
	 */
	private List<WebsiteInfo> websites = new ArrayList<WebsiteInfo>();
	private boolean selectMode = false;
	private Context context;

	public WebsiteAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<WebsiteInfo> websites) {
		if (websites == null) {
			this.websites = new ArrayList<WebsiteInfo>();
		} else {
			// Kept by reference. Callers that change the list later must call setData or
			// notifyDataSetChanged to show it.
			this.websites = websites;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return websites.size();
	}

	@Override
	public Object getItem(int position) {
		return websites.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public boolean isSelectMode() {
		return selectMode;
	}

	public void setSelectMode(boolean selectMode) {
		this.selectMode = selectMode;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WebsiteInfo info = websites.get(position);
		WebsiteViewHolder viewHolder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.fav_listview_item, null);
			viewHolder = new WebsiteViewHolder();
			viewHolder.iconView = (ImageView) convertView
					.findViewById(R.id.item_image);
			viewHolder.selectView = (ImageView) convertView
					.findViewById(R.id.item_select);
			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.item_title);
			viewHolder.urlView = (TextView) convertView
					.findViewById(R.id.item_url);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (WebsiteViewHolder) convertView.getTag();
		}
		if (info != null && info.getUrl() != null) {
			Uri uri = Uri.parse(info.getUrl());
			String host = uri.getHost();
			if (host != null) {
				try {
					String fileName = host.replace(".", "_");
					fileName = fileName.replace("/", "_");
					fileName = fileName.replace(":", "_");
					String imgPath = "file://" + AppConstants.webIconCachePath
							+ "/" + fileName + ".png";
					ImageLoader.loadImage(context, imgPath, viewHolder.iconView);
				} catch (Exception e) {
					String imgPath = "file://" + AppConstants.webIconCachePath
							+ "/" + host + ".png";
					ImageLoader.loadImage(context, imgPath, viewHolder.iconView);
				}
			}
		}
		viewHolder.titleView.setText(info.getTitle());
		viewHolder.urlView.setText(info.getUrl());
		// The tick is redrawn from the model on every bind, so a recycled row shows its current
		// item's state.
		if (selectMode) {
			viewHolder.selectView.setVisibility(View.VISIBLE);
			if (info.isSelected()) {
				viewHolder.selectView.setImageResource(R.drawable.bg_selected);
			} else {
				viewHolder.selectView.setImageResource(R.drawable.bg_unselected);
			}
			// The listener captures this item and this holder, so a tap changes the item bound at
			// that moment.
			viewHolder.selectView.setOnClickListener(new WebsiteSelectListener(this, info, viewHolder));
		} else {
			viewHolder.selectView.setVisibility(View.GONE);
		}
		return convertView;
	}

	class WebsiteViewHolder {
		public TextView titleView;
		public TextView urlView;
		ImageView iconView;
		public ImageView selectView;
		private WebsiteViewHolder() {
		}
	}
}
