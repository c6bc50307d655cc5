/*
 * Lists search results as rows showing the topic in one view and the source and date, joined by
 * two spaces, in another. Each row looks up the news_ids_cache string and colours the title by
 * whether it contains the item's url.
 */
package com.oa.eastfirst.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.liantong.browser.R;
import com.oa.eastfirst.domain.TopNewsInfo;
import com.oa.eastfirst.misc.CacheUtils;

import java.util.List;

/**
 * The news a search found: title, source and date; the title of a news already read (in
 * news_ids_cache) is drawn in grey.
 */
public class SearchAdapter extends ArrayAdapter<TopNewsInfo> {
    private final Context context;
    private final List<TopNewsInfo> news;

    public SearchAdapter(Context context, List<TopNewsInfo> news) {
        super(context, 0, news);
        this.context = context;
        this.news = news;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_search_result, null);
        }
        TopNewsInfo info = news.get(position);
        TextView title = (TextView) convertView.findViewById(R.id.search_title);
        title.setText(info.getTopic());
        // A null url counts as unread; otherwise the url only has to occur somewhere in the cached
        // string. The cache is read again for every row bound.
        boolean read = info.getUrl() != null
                && CacheUtils.getString(context, "news_ids_cache", "").contains(info.getUrl());
        // Read rows get night_source and the others title_text_color; both are set each time
        // because recycled rows keep their old colour.
        title.setTextColor(context.getResources().getColor(read ? R.color.night_source : R.color.title_text_color));
        ((TextView) convertView.findViewById(R.id.search_source)).setText(info.getSource() + "  " + info.getDate());
        return convertView;
    }
}
