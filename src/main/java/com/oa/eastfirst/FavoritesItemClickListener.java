/*
 * Opens a tapped row by passing its list position to the activity's openNews. The view and the row
 * id are ignored.
 */
package com.oa.eastfirst;

import android.view.View;
import android.widget.AdapterView;

class FavoritesItemClickListener implements
        AdapterView.OnItemClickListener {
    FavoritesItemClickListener(FavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int position,
            long id) {
        activity.openNews(position);
    }

    final FavoritesActivity activity;
}
