/*
 * Adapter callback that reloads the activity's favorites on every change, whatever action code is
 * passed.
 */
package com.oa.eastfirst;

import com.oa.eastfirst.adapter.FavoritesAdapter;

class FavoritesItemChangeListener implements FavoritesAdapter.FavoriteActionListener {
    FavoritesItemChangeListener(FavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFavoriteChanged(int action) {
        activity.reloadFavorites();
    }

    final FavoritesActivity activity;
}
