/*
 * Handles a click on the bottom bar's home button. When that button is tagged 2, it opens
 * DecorCenter for a result and broadcasts the close-menu action. Otherwise, if no menu is showing,
 * it forwards the click to the registered menu listeners as the fifth button.
 */
package com.oa.eastfirst.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.liantong.browser.R;
import com.mobilewindowcenter.DecorCenter;
import com.oa.eastfirst.domain.PageHolder;

class DecorCenterClickListener implements View.OnClickListener {
    DecorCenterClickListener(BottomBarMenu outer, Context context) {
        host = outer;
        this.context = context;
    }

    private final BottomBarMenu host;
    private final Context context;

    @Override
    public void onClick(View v) {
        // A null tag, or any tag other than 2, falls through to the listener branch.
        if (host.homeButton.getTag() != null && host.homeButton.getTag() == (Object) 2) {
            Intent intent = new Intent(context, DecorCenter.class);
            intent.putExtra("DECORCENTER_WHICH", 1);
            intent.putExtra("DECORCENTER_ISSETWALL", "lt");
            ((Activity) context).startActivityForResult(intent, 13);
            //设置打开动画。这里是由右侧划入的动画（具体动画，见res/anim目录。动画名slide_in_right.xml）
            ((Activity) context).overridePendingTransition(R.anim.slide_in_right,
                    R.anim.slide_out_left);
            context.sendBroadcast(new Intent("com.dftt.CLOSEMENU"));
        } else if (!PageHolder.sIsShowMenu) {
            // Reached only while no menu is shown, so a click during a shown menu does nothing;
            // null entries in the listener list are skipped.
            for (BottomBarMenu.MenuListener listener : host.clickListeners) {
                if (listener != null) {
                    listener.clickFifthButton();
                }
            }
        }

    }


}
