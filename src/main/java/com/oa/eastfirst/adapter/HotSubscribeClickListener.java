package com.oa.eastfirst.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * Forwards a tap on one hot-subscription row to the adapter's HotWordsListener. It passes the
 * row's TextView and the word read from the adapter's list at the saved position.
 */
class HotSubscribeClickListener implements View.OnClickListener {
	private final TextView textView;
	private final int position;
	final HotSubscribeAdapter adapter;

	HotSubscribeClickListener(final HotSubscribeAdapter adapter, final TextView textView, final int position) {
		this.adapter = adapter;
		this.textView = textView;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.onClick(textView, adapter.words.get(position));
	}
}
