/*
 * Keeps a keyword search history in the "search_history" SharedPreferences under the key
 * "history". It is stored as one string in which each keyword is followed by the separator.
 * loadHistory rebuilds historyItems with hot keywords first, then history newest first, and hands
 * that list to the adapter, which appends the null footer. Hot keywords arrive asynchronously
 * through HotKeywordCallback into hotItems. Long-presses on history rows and taps on the footer
 * open a dialog whose buttons call removeHistory or clearHistory; both reload the list.
 */
package com.oa.eastfirst.view.search;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.util.XmlDom;
import com.liantong.browser.R;
import com.mobilewindowlib.mobiletool.Setting;
import com.oa.eastfirst.misc.AppConstants;
import com.oa.eastfirst.misc.HttpClient;
import com.oa.eastfirst.view.WebPageView;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryView implements AdapterView.OnItemLongClickListener{

    /**
     * Filled once by parseHotKeywords and shared with HotKeywordCallback; these rows always occupy
     * the first positions of the list.
     */
    ArrayList<SearchItem> hotItems = new ArrayList<SearchItem>();
    private ArrayList<SearchItem> historyItems = new ArrayList<SearchItem>();
    /**
     * Used as a regex by split; it contains no metacharacters, so it matches literally.
     */
    public final String separator = "##22##";
    /**
     * Caps the number of hot keywords and is also the pagesize requested from the server.
     */
    private int maxItems = 8;
    WebPageView owner;
    Context context;
    SearchAdapter adapter;
    AdapterView.OnItemClickListener itemClickListener;
    ListView listView;
    final int maxHistory = 50;

    public SearchHistoryView(ListView list, WebPageView pageview){
        itemClickListener = new SearchItemClickListener(this);
        owner = pageview;
        context = pageview.activity;
        adapter = new SearchAdapter(context);
        list.setAdapter(adapter);
        list.setOnItemClickListener(itemClickListener);
        list.setOnItemLongClickListener(this);
        listView = list;
    }

    public void refresh(){
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    public void loadHistory(){
        // Trailing empty strings are dropped by split, so "a##22##b##22##" yields two entries,
        // while an empty history yields a single empty string that the isEmpty check below skips.
        SharedPreferences sp = context.getSharedPreferences("search_history", Context.MODE_PRIVATE);
        String history = sp.getString("history", "");

        String[] historyArray = history.split(separator);

        // With 53 stored entries the copy starts at index 3, keeping the newest 50, and the
        // trimmed string is written back.
        if(historyArray.length > maxHistory ){
            // 只保留最近50条记录
            String[] tempArray = new String[maxHistory];
            System.arraycopy(historyArray, historyArray.length - maxHistory, tempArray, 0, maxHistory);
            StringBuilder sb = new StringBuilder("");
            for (int i=0;i<tempArray.length;i++){
                sb.append(tempArray[i] + separator);
            }
            SharedPreferences.Editor et = sp.edit();
            et.putString("history", sb.toString());
            et.commit();
            historyArray = tempArray;
        }

        historyItems.clear();
        if(!TextUtils.isEmpty(history) && historyArray.length > 0){
            // Entries are appended oldest first, so walking the array backwards puts the newest
            // keyword at the top.
            for (int i=historyArray.length -1;i>=0;i--){
                SearchItem item = new SearchItem();
                item.keyword = historyArray[i];
                historyItems.add(item);
            }
        }
        if(hotItems != null && hotItems.size() > 0){
            // Hot keywords go before history so that positions below hotItems.size() are always
            // hot rows, which onItemLongClick relies on.
            historyItems.addAll(0, hotItems);
        }
        adapter.setItems(historyItems);
    }

    public void addHistory(String kw){
        SharedPreferences sp = context.getSharedPreferences("search_history", Context.MODE_PRIVATE);
        String history = sp.getString("history", "");
        StringBuilder sb = new StringBuilder(history);
        sb.append(kw + separator);
        // Prefixing the separator makes the check match whole entries: with history "ab##22##",
        // the keyword "b" is not found and gets stored. A keyword already present keeps its old
        // position.
        if(!(separator + history).contains(separator + kw + separator)){
            SharedPreferences.Editor et = sp.edit();
            et.putString("history", sb.toString());
            et.commit();
        }

        loadHistory();
    }

    /**
     * With pagesize 8 the URL is WebRoot plus "tools/GetSearchKeyList.aspx?pagesize=8&qid=" and
     * the app id; a negative pagesize omits that parameter, so qid comes first.
     */
    public static String buildSearchUrl(int pagesize){
        ArrayList<String> params = new ArrayList<String>();
        if(pagesize >= 0){
            params.add("pagesize=" + pagesize);
        }
        params.add("qid=" + AppConstants.appId);

        StringBuffer sb = new StringBuffer();
        sb.append(Setting.WebRoot + "tools/GetSearchKeyList.aspx");
        for(int i=0;i < params.size();i++){
            if(i==0){
                sb.append("?" + params.get(i));
            }else{
                sb.append("&" + params.get(i));
            }
        }
        return sb.toString();
    }

    public void loadHotKeywords(Context ctx){
        String url = buildSearchUrl(maxItems);
        HttpClient.request(ctx, url, null, XmlDom.class, true, new HotKeywordCallback(this));
    }

    public void parseHotKeywords(XmlDom xml, ArrayList<SearchItem> list){
        // Parses only while the list is empty, so later responses cannot add hot keywords twice;
        // at most maxItems are kept.
        if(list.size() <= 0){
            List<XmlDom> items = xml.tags("keyword");
            for (XmlDom item : items) {
                SearchItem si = new SearchItem();
                si.keyword = item.text();
                si.type = SearchItem.HOT_STRING;
                list.add(si);
                if(list.size() == maxItems){
                    break;
                }
            }
            // Prepends hotItems, not the list argument, so the callback must pass hotItems;
            // historyItems may already end with the footer, and setItems will not add another.
            historyItems.addAll(0, hotItems);
            adapter.setItems(historyItems);
        }
    }


    public void clearHistory(){
        SharedPreferences sp = context.getSharedPreferences("search_history", Context.MODE_PRIVATE);
        SharedPreferences.Editor et = sp.edit();
        // Clears the whole preferences file; the in-memory hot keywords stay and are shown again
        // by loadHistory.
        et.clear();et.commit();
        Toast.makeText(context, context.getString(R.string.clean_success),Toast.LENGTH_SHORT).show();
        loadHistory();
    }


    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // With 8 hot rows, 3 history rows and the footer, the size is 12, so only positions 8 to
        // 10 open the delete dialog.
        if (position >= hotItems.size() && position != adapter.getItems().size() - 1) {//点击的是非热门搜索和清空搜索记录
            hideKeyboard();
            if(adapter.getItems() != null && adapter.getItems().size() > position){
                SearchItem item = adapter.getItems().get(position);
                showDeleteDialog(adapterView.getContext(),item.keyword);
            }
        }

        // Returning true consumes the long-press, including on hot and footer rows.
        return true;
    }


    final void hideKeyboard() {
        try {
            InputMethodManager manager = (InputMethodManager)this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(this.listView.getWindowToken(), 0);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }


    /**
     * Removing "b" from "a##22##b##22##c##22##" prefixes the separator, replaces "##22##b##22##"
     * with "##22##" and strips the prefix, giving "a##22##c##22##"; every copy of the keyword is
     * removed. With a single stored entry the whole file is cleared instead.
     */
    final void removeHistory(String keyword) {
        SharedPreferences sp = context.getSharedPreferences("search_history", Context.MODE_PRIVATE);
        String history = sp.getString("history", "");
        if (!history.equals("")) {
            String[] historyArray = history.split(separator);
            if(!TextUtils.isEmpty(history) && historyArray.length > 0){
                SharedPreferences.Editor et = sp.edit();
                if (historyArray.length == 1) {
                    et.clear();et.commit();
                } else {
                    et.putString("history", (separator + history).replace(separator + keyword + separator, separator).substring(separator.length()));
                    et.commit();
                }
                loadHistory();
            }
        }
    }

    public void showDeleteDialog(Context context,final String keyword){
        final Dialog dialog = new Dialog(context, R.style.dialog);
        Window win = dialog.getWindow();
        win.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        View dialogView = View.inflate(context, R.layout.dialog_delete_history_item_layout, null);//自定义view
        TextView cancel = (TextView)dialogView.findViewById(R.id.cancel);
        TextView sure = (TextView)dialogView.findViewById(R.id.sure);
        TextView content_text = (TextView)dialogView.findViewById(R.id.content_text);
        // An empty keyword means clear all, so the prompt switches to the clear-history text;
        // otherwise the layout's own text is shown.
        if (TextUtils.isEmpty(keyword)){
            content_text.setText(com.mobilewindowlib.R.string.sure_clear_history_search);
        }

        cancel.setOnClickListener(new DismissClickListener(this,dialog));
        dialog.setContentView(dialogView);

        // The keyword captured here decides in DeleteClickListener whether one entry is removed or
        // all history is cleared.
        sure.setOnClickListener(new DeleteClickListener(this,keyword,dialog));
        if (!dialog.isShowing()){
            dialog.show();
        }

    }




}
