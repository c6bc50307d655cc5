/*
 * Adapts a list of maps into city rows for a list widget. Each new row inflates city_list_item
 * once and stores its name TextView in a CityViewHolder kept as the view tag. A reused row only
 * rebinds its text from the map's "Name" entry. Count and item come straight from the backing
 * list, and each item's id equals its position.
 */
package com.oa.eastfirst.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.liantong.browser.R;

import java.util.List;
import java.util.Map;

public class CityListAdapter extends BaseAdapter{
	private LayoutInflater inflater;//首先需要一个Inflater
	private Context context;
    private List<? extends Map<String, ?>> items;
    public CityListAdapter(Context context,List<? extends Map<String, ?>> data) {
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = data;
        this.context = context;
    }
    public int getCount() {
        return items.size();
    }
    public Object getItem(int position) {
        return items.get(position);
    }
    public long getItemId(int position) {
        return position;
    }
    
    /**
     * A recycled convertView already carries its holder, so findViewById runs only when a row is
     * first inflated. A null map at a position leaves whatever text the recycled view last showed.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
       //先声明一个子类，便于优化
    	CityViewHolder holder;
       if(convertView==null){
            holder=new CityViewHolder();
            //使用LayoutInflater去加载我们先前写好的那个layout布局文件
            convertView=inflater.inflate(R.layout.city_list_item,null);
            holder.cityNameView=(TextView)convertView.findViewById(R.id.item_city_name);
            convertView.setTag(holder);
            
        }else{
               holder=(CityViewHolder)convertView.getTag();
        }
        Map<String, ?> rowData = items.get(position);
        if (rowData != null) {
            holder.cityNameView.setText(rowData.get("Name").toString());
		}
        return convertView;
    }
    
    final class CityViewHolder{
    	private TextView cityNameView; 
    }
}
