/*
 * Long-press handler that does nothing except return true, which marks every long press as
 * consumed so no further long-click handling happens.
 */
package com.oa.eastfirst;

import android.view.View;
import android.widget.AdapterView;

class FavoritesLongClickListener implements
        AdapterView.OnItemLongClickListener {
    FavoritesLongClickListener(FavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView adapterview, View view,
            int position, long id) {
        return true;
    }

    final FavoritesActivity activity;
}
