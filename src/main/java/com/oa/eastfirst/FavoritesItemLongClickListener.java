/*
 * On a long press, looks up the favorite at the pressed position in the activity's favoriteItems
 * and shows the popup anchored to that row with mode 1.
 */
package com.oa.eastfirst;

import android.view.View;
import android.widget.AdapterView;

import com.oa.eastfirst.entity.FavoritesItem;

class FavoritesItemLongClickListener implements
        AdapterView.OnItemLongClickListener {
    FavoritesItemLongClickListener(FavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView adapterview, View view,
            int position, long id) {
        // The position indexes favoriteItems directly, so that list must match the rows the
        // adapter shows.
        FavoritesItem favorite = activity.favoriteItems
                .get(position);
        activity.showPop(view, 1, favorite, null);
        // Returning true consumes the long press, so it does not also count as an ordinary item
        // click.
        return true;
    }

    final FavoritesActivity activity;
}
