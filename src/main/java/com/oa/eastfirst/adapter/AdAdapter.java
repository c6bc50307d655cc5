/*
 * Binds a list of ad entries to rows that show a name, an icon, a download-count and size line, a
 * short description, and a progress bar that starts or controls a package download. getView builds
 * or recycles a row through a holder stored in the view tag and fills it from the AdInfo at that
 * position. It then attaches a fresh AdDownloadClickListener to the row's progress bar. setData
 * swaps the backing list and makes the list view rebind its rows.
 */
package com.oa.eastfirst.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.liantong.browser.R;
import com.oa.eastfirst.entity.AdInfo;

import java.util.ArrayList;

public class AdAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/* 刷新标识 */
	private boolean visibleFlag = true;
	private boolean selectFlag = false;
	/* 数据 */
	private ArrayList<AdInfo> adList;

	Context context;
	/**
	 * Shared AQuery instance. Each id() call points it at one view before text() or image() runs,
	 * so these calls must stay paired in that order.
	 */
	private AQuery query;
	/**
	 * Target width in pixels that AQuery downsamples a remote icon to.
	 */
	private int iconSize;

	public AdAdapter(Context cxt, ArrayList<AdInfo> mList) {
		inflater = (LayoutInflater) cxt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The list is stored by reference. Later changes by the caller show up after the next
		// notifyDataSetChanged.
		adList = mList;
		context = cxt;
		query = new AQuery(context);
		iconSize = 118;
	}

	/**
	 * 刷新广告适配器数据
	 */
	public void setData(ArrayList<AdInfo> mList, boolean visibleFlag) {
		// The new list replaces the old one by reference. notifyDataSetChanged makes the list view
		// call getView again for the visible rows.
		this.visibleFlag = visibleFlag;
		adList = mList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The list must be non-null. The constructor and setData store it without checking.
		return adList.size();
	}

	@Override
	public Object getItem(int position) {
		return adList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AdViewHolder viewHolder = null;
		// A fresh row uses the item_extension layout. Its child views are cached in a holder kept
		// as the tag, so later binds skip findViewById.
		if (convertView == null) {
			viewHolder = new AdViewHolder();
			convertView = inflater.inflate(R.layout.item_extension, null);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.item_ad_name);
			viewHolder.countText = (TextView) convertView.findViewById(R.id.item_ad_count);
			viewHolder.priceText = (TextView) convertView.findViewById(R.id.item_ad_price);
			viewHolder.iconView = (ImageView) convertView.findViewById(R.id.item_ad_icon);
			viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.myView_ProgressBar_try);
			viewHolder.tryText = (TextView) convertView.findViewById(R.id.text_try);
			viewHolder.descText = (TextView) convertView.findViewById(R.id.item_ad_des);
			convertView.setTag(viewHolder);
		} else {
			// A recycled view without a tag is dropped, and a new row is inflated from item_money.
			// The lookups that follow expect that layout to carry the same child ids.
			if (convertView.getTag() == null) {
				viewHolder = new AdViewHolder();
				convertView = inflater.inflate(R.layout.item_money, null);
				viewHolder.nameText = (TextView) convertView.findViewById(R.id.item_ad_name);
				viewHolder.countText = (TextView) convertView.findViewById(R.id.item_ad_count);
				viewHolder.priceText = (TextView) convertView.findViewById(R.id.item_ad_price);
				viewHolder.iconView = (ImageView) convertView.findViewById(R.id.item_ad_icon);
				viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.myView_ProgressBar_try);
				viewHolder.tryText = (TextView) convertView.findViewById(R.id.text_try);
				viewHolder.descText = (TextView) convertView.findViewById(R.id.item_ad_des);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (AdViewHolder) convertView.getTag();
			}
		}

		AdInfo adInfo = adList.get(position);
		// A null entry returns the row untouched, so a recycled view keeps the previous entry's
		// content.
		if (adInfo != null) {
			query.id(viewHolder.nameText).text(adInfo.getName());
			// A remote icon goes through AQuery with the memory cache off and the file cache on,
			// downsampled to iconSize and falling back to icon_east. Without a url, the entry's
			// local drawable id is used.
			if (!TextUtils.isEmpty(adInfo.getIconUrl())) {
				query.id(viewHolder.iconView).image(adInfo.getIconUrl(), false, true, iconSize, R.drawable.icon_east);
			} else {
				viewHolder.iconView.setImageResource(adInfo.getIcon());
			}
		} else {
			return convertView;
		}
		query.id(viewHolder.tryText).text(adInfo.getInstallStatus());
		String text = "";
		int downloadNum = adInfo.getDownloadNum();
		// The size arrives in bytes and becomes whole kilobytes here. The branches pick a template
		// by whether downloads exceed 10000 and size exceeds 1000 KB; larger values are shown in
		// ten-thousands and in MB.
		int fileSize = adInfo.getFileSize() / 1024;
		// Example: 25000 downloads and 3145728 bytes give 3072 KB, so this branch formats "2.5"
		// and "3.0". A count of exactly 10000 or a size of exactly 1000 KB fails every strict test
		// and reaches the last branch.
		if (downloadNum > 10000 && fileSize > 1000) {
			text = context.getString(R.string.download_num_three);
			text = String.format(text, formatCount(String.valueOf(downloadNum / 10000.0)),
					formatCount(String.valueOf(fileSize / 1024.0)));
		} else if (downloadNum > 10000 && fileSize < 1000) {
			text = context.getString(R.string.download_num_two);
			text = String.format(text, formatCount(String.valueOf(downloadNum / 10000.0)), fileSize);
		} else if (downloadNum < 10000 && fileSize > 1000) {
			text = context.getString(R.string.download_num_four);
			text = String.format(text, downloadNum, formatCount(String.valueOf(fileSize / 1024.0)));
		} else {
			text = context.getString(R.string.download_num_one);
			text = String.format(text, downloadNum, fileSize);
		}
		viewHolder.countText.setText(text);
		viewHolder.descText.setText(adInfo.getBrief());

		// A new click listener is attached on every bind. The download task lives in the progress
		// bar's tag, so it outlives the listener being replaced.
		bindDownloadClick(context, adInfo, position, viewHolder.progressBar, viewHolder.tryText);
		return convertView;
	}

	// 用于格式化广告数据，小数只保留一位
	public String formatCount(String count) {
		String text = count;
		if (text.indexOf(".") != -1) {
			int i = text.indexOf(".");
			// Removing the integer part and the dot leaves only the fraction digits.
			String temp = text.replace(text.substring(0, i + 1), "");
			if (temp.length() < 1) {
				temp += "0";
			}
			text = text.substring(0, i) + "." + temp.substring(0, 1);
		} else if (text == "1") {
			text = "10";
		}
		return text;
	}

	/**
	 * The listener captures this entry and this row's status text and progress bar, so it acts on
	 * the row as bound now.
	 */
	public void bindDownloadClick(Context context, AdInfo adinfo, int position, ProgressBar progressView,
			TextView downloadStatusView) {
		progressView.setOnClickListener(new AdDownloadClickListener(this, adinfo, downloadStatusView,
				progressView, context));
	}

	/**
	 * Holds one row's child views and is cached as the row's tag.
	 */
	class AdViewHolder {
		private TextView nameText;
		public TextView countText;
		private TextView priceText;
		private ImageView iconView;
		private ProgressBar progressBar;
		public TextView tryText;
		public TextView descText;// 广告描述
	}
}
