package com.oa.eastfirst.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * Passes a tap on a hot-word row to the adapter's HotWordsListener. It sends the row's TextView
 * and the word at the saved position, read from the adapter when the row is clicked.
 */
class HotWordsClickListener implements View.OnClickListener {
	private final TextView textView;
	private final int position;
	final HotWordsAdapter adapter;

	HotWordsClickListener(final HotWordsAdapter adapter, final TextView textView, final int position) {
		this.adapter = adapter;
		this.textView = textView;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.onClick(textView, adapter.words.get(position));
	}
}
