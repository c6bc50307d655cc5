/*
 * Click listener that calls closeOrOpenMenu(true) on the main screen for each click on its view.
 */
package com.oa.eastfirst;

import android.view.View;

/**
 * MainActivity中使用的主菜单监听器
 */
class MenuToggleClickListener implements
        View.OnClickListener {

    final MainActivity owner;

    MenuToggleClickListener(MainActivity mainactivity) {
        owner = mainactivity;
    }

    @Override
    public void onClick(View view) {
        owner.closeOrOpenMenu(true);
    }
}
