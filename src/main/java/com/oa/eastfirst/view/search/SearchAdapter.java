/*
 * Adapts the combined hot-keyword and history list to a ListView. A trailing null entry acts as
 * the "clear history" footer and inflates its own row. Other items get a keyword row whose left
 * icon depends on whether the type is HOT_STRING. setItems keeps the list it is given and appends
 * the footer to that same list, so the caller's list gains the null entry as well.
 */
package com.oa.eastfirst.view.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.liantong.browser.R;
import com.oa.eastfirst.application.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends BaseAdapter {

	private List<SearchItem> items = new ArrayList<SearchItem>();

	private Context context;

	public SearchAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public int getCount() {
		return getItems().size();
	}

	public void setItems(List<SearchItem> items) {
		this.items = items;
		// The footer is added only when the last element is not already null, so calling this
		// again does not stack footers. An empty list gets no footer.
		if (!items.isEmpty() && items.get(items.size() - 1) != null) {
			// This mutates the caller's list; SearchHistoryView passes historyItems, which
			// therefore ends with the footer until loadHistory clears it.
			this.items.add(null);
		}
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return getItems().get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@SuppressLint("InflateParams")
	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchItem item = getItems().get(position);
		if (item == null) {//底部的清空记录项
			// The footer is inflated fresh on every call and never reuses convertView.
			return View.inflate(parent.getContext(), R.layout.setting_item_clear, null);
		} else {
			ViewHolder holder;
			// A recycled view whose class is LinearLayout is not reused and a new row is inflated;
			// any other recycled view is reused through its ViewHolder tag.
			if (convertView == null || convertView instanceof LinearLayout) {// 新建
				holder = new ViewHolder();
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_item, null);
				holder.title = (TextView) convertView.findViewById(R.id.txt);
				convertView.setTag(holder);
			} else {// 重用
				holder = (ViewHolder) convertView.getTag();
			}

			// Hot keywords get the hot icon on the left and other entries get the search icon;
			// every row gets the same right-hand arrow.
			if (!TextUtils.isEmpty(item.type) && item.type.equals(SearchItem.HOT_STRING)) {
				holder.title.setCompoundDrawables(loadDrawable(R.drawable.hot), null, loadDrawable(R.drawable.go_quick1),
						null);
			} else {
				holder.title.setCompoundDrawables(loadDrawable(R.drawable.fos_recom_search_s), null, loadDrawable(R.drawable.go_quick1),
						null);
			}

			if (BaseApplication.isNightMode) {
				convertView.setBackgroundResource(R.drawable.listview_item_backgroud_night);
			} else {
				convertView.setBackgroundResource(R.drawable.listview_item_backgroud);
			}

			holder.title.setText(item.keyword);
		}
		return convertView;
	}

	public List<SearchItem> getItems() {
		return items;
	}

	class ViewHolder {
		public TextView title;
	}

	@SuppressWarnings("deprecation")
	private Drawable loadDrawable(int id) {
		Drawable d = context.getResources().getDrawable(id);
		// setCompoundDrawables draws using the drawable's bounds, so bounds are set to the
		// intrinsic minimum size before use.
		d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
		return d;
	}

}
