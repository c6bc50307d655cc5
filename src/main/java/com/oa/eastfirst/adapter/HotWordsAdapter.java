/*
 * Lists hot search words where position 0 is a disabled title row and every later position is a
 * clickable word row, each kind with its own layout. Reporting two view types keeps the list from
 * handing a title view to a word row or the reverse. Clicks on word rows go through
 * HotWordsClickListener to the listener set with setListener.
 */
package com.oa.eastfirst.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.liantong.browser.R;
import com.oa.eastfirst.listener.HotWordsListener;

import java.util.List;

public class HotWordsAdapter extends BaseAdapter {
	Context context;
	List<String> words;
	LayoutInflater inflater;
	HotWordsListener listener;

	public HotWordsAdapter(Context context, List<String> words) {
		super();
		this.context = context;
		this.words = words ;
		inflater = LayoutInflater.from(context);
	}

	public void setListener(HotWordsListener listener) {
		 this.listener = listener;
	}
	@Override
	public int getCount() {
		Log.e("tag", "size===>"+words.size());
		return words.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public int getItemViewType(int position) {
		return position==0?0:1;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent ) {
		switch (getItemViewType(position)) {
			
		case 0:
			if (convertView==null) {
				convertView = inflater.inflate(R.layout.item_hotwords_title, null);
			}
			TextView tv = (TextView) convertView.findViewById(R.id.text_title);
			tv.setText(words.get(position));
			// The title row is disabled and gets no click listener, so taps on it do nothing.
			convertView.setEnabled(false);
			break;
			
		case 1:
			if (convertView==null) {
				convertView = inflater.inflate(R.layout.item_hotwords, null);
			}
			
			final TextView textView = (TextView) convertView.findViewById(R.id.text_hotwords);
			ImageView imageView = (ImageView) convertView.findViewById(R.id.img_hot);
			// Position 1 is the first word after the title, so with words ["Top", "a", "b"] only
			// "a" shows the hot icon. Hiding the icon on every other word row also clears an icon
			// left on a recycled view.
			if (position==1) {
				imageView.setVisibility(View.VISIBLE);
			}else {
				imageView.setVisibility(View.GONE);
			}
			textView.setText(words.get(position));
			textView.setTag(words.get(position));
			imageView.setImageResource(R.drawable.hot);
			
			convertView.setOnClickListener( new HotWordsClickListener(this, textView, position) );
			break;
		}
	
		
		return convertView;
	}
	
}
