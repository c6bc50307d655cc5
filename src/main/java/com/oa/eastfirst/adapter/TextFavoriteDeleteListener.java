/*
 * Handles the delete button on a text row. When clicked, it reads the news at the position
 * captured at bind time and asks FavoritesAdapter to delete that favorite by topic and url.
 */
package com.oa.eastfirst.adapter;

import android.view.View;

import com.oa.eastfirst.domain.TopNewsInfo;

class TextFavoriteDeleteListener implements View.OnClickListener {
	final FavoritesAdapter adapter;
	private final int position;

	TextFavoriteDeleteListener(FavoritesAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		TopNewsInfo newsInfo = adapter.getTopNewsInfo(position);
		adapter.deleteFavorite(newsInfo.getTopic(), newsInfo.getUrl(), position);
	}
}
