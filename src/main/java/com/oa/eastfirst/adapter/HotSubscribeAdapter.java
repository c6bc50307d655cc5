/*
 * Shows at most the first eight hot-subscription words as clickable rows, and only the first row
 * shows the hot icon. Each bound row gets a new HotSubscribeClickListener that reads the adapter's
 * listener and word list when the row is clicked, so setListener must be called before any row is
 * tapped.
 */
package com.oa.eastfirst.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.liantong.browser.R;
import com.oa.eastfirst.listener.HotWordsListener;

import java.util.List;

public class HotSubscribeAdapter extends BaseAdapter {
	Context context;
	List<String> words;
	LayoutInflater inflater;
	HotWordsListener listener;

	public HotSubscribeAdapter(Context context, List<String> words) {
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
		// 最多显示 8 个
		int _count = 0;
		// A null list counts as empty, and with twelve words only positions 0 to 7 are shown.
		if(null == words){
			_count = 0;
		}else if(words.size() > 8){
			_count = 8;
		}else{
			_count = words.size();
		}
		return _count;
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
	public View getView(final int position, View convertView, ViewGroup parent ) {
		if (convertView==null) {
			convertView = inflater.inflate(R.layout.item_hotsubscribe, null);
		}
		
		final TextView textView = (TextView) convertView.findViewById(R.id.text_hotwords);
		ImageView imageView = (ImageView) convertView.findViewById(R.id.img_hot);
		textView.setText(words.get(position));
		textView.setTag(words.get(position));
		updateHotIcon(position,textView,imageView);
		// The new listener replaces any listener left on a recycled view, so a click always
		// reports the word for the position just bound.
		convertView.setOnClickListener( new HotSubscribeClickListener(this, textView, position) );
	
		
		return convertView;
	}
	
	private void updateHotIcon(int position,TextView tv,ImageView imageView){
		if(position ==0){
			imageView.setVisibility(View.VISIBLE);
		}else{
			imageView.setVisibility(View.GONE);
		}
	}
}
