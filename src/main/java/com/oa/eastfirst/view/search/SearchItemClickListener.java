/*
 * Routes taps on search rows: a real item goes to the owning WebPageView's onSearchItemSelected,
 * while the null footer row hides the keyboard and opens the clear-all dialog with an empty
 * keyword.
 */
package com.oa.eastfirst.view.search;

import android.view.View;
import android.widget.AdapterView;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SearchHistoryView owner;
    SearchItemClickListener(SearchHistoryView shv){
        owner = shv;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        SearchItem item = (SearchItem) owner.adapter.getItem(position);
        if (item!=null){
            owner.owner.onSearchItemSelected(owner.adapter.getItem(position));
        }else {

            owner.hideKeyboard();
            owner.showDeleteDialog(owner.context, "");

        }
    }
}
