/*
 * Handles a click on the bottom bar's back button. When that button is tagged 1, it opens
 * DecorCenter for a result with request code 13 and broadcasts the close-menu action. Otherwise it
 * forwards the click to each non-null menu listener as the first button.
 */
package com.oa.eastfirst.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.liantong.browser.R;
import com.mobilewindowcenter.DecorCenter;

class ThemeButtonClickListener implements View.OnClickListener {
    ThemeButtonClickListener(BottomBarMenu outer, Context context) {
        host = outer;
        this.context = context;
    }

    private final BottomBarMenu host;
    private final Context context;

    @Override
    public void onClick(View v) {
        // Any other tag, including null, takes the listener branch; unlike the home-button
        // handler, no menu-visibility check applies here.
        if (host.backButton.getTag() != null && host.backButton.getTag() == (Object) 1) {
            Intent intent = new Intent(context, DecorCenter.class);
            intent.putExtra("DECORCENTER_WHICH", 0);
            intent.putExtra("DECORCENTER_ISSETWALL", "lt");
            ((Activity) context).startActivityForResult(intent, 13);
            //设置打开动画。这里是由右侧划入的动画（具体动画，见res/anim目录。动画名slide_in_right.xml）
            ((Activity) context).overridePendingTransition(R.anim.slide_in_right,
                    R.anim.slide_out_left);
            context.sendBroadcast(new Intent("com.dftt.CLOSEMENU"));
        } else {
            for (BottomBarMenu.MenuListener listener : host.clickListeners) {
                if (listener != null) {
                    listener.clickFristButton();
                }
            }
        }

    }
}
