/*
 * Toggles a website's selected flag when its tick is tapped. It swaps the tick image on the
 * captured holder directly, without notifyDataSetChanged, so no other row is rebound. The flag
 * stays on the WebsiteInfo for later binds.
 */
package com.oa.eastfirst.adapter;

import android.view.View;

import com.liantong.browser.R;
import com.oa.eastfirst.domain.WebsiteInfo;

class WebsiteSelectListener implements View.OnClickListener {
	final WebsiteAdapter adapter;
	private final WebsiteInfo website;
	private final WebsiteAdapter.WebsiteViewHolder holder;

	WebsiteSelectListener(WebsiteAdapter adapter, WebsiteInfo website,
			WebsiteAdapter.WebsiteViewHolder holder) {
		this.adapter = adapter;
		this.website = website;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		website.setSelected(!website.isSelected());
		if (website.isSelected()) {
			holder.selectView.setImageResource(R.drawable.bg_selected);
		} else {
			holder.selectView.setImageResource(R.drawable.bg_unselected);
		}
	}
}
