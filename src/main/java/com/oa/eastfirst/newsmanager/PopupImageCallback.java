/*
 * Finishes HomePopupAd.show() once the image download is done. The downloaded file is cast from
 * the result, and the dialog and its views are created on first use and stored in the owner. The
 * image and click listeners are then set for this item, and a PopupShowTask is posted to show the
 * dialog two seconds later. The listeners and the show task read the dialog from the owner's
 * shared fields.
 */
package com.oa.eastfirst.newsmanager;

import android.app.Dialog;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.ImageView;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.bumptech.glide.Glide;
import com.liantong.browser.R;
import com.oa.eastfirst.entity.AdItem;

import java.io.File;

class PopupImageCallback extends AjaxCallback {
    private final AdItem item;
    final HomePopupAd owner;

    PopupImageCallback(HomePopupAd owner, AdItem item) {
        super();
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void callback(String url, Object object, AjaxStatus status) {
        onImageLoaded(url, (File) object, status);
    }

    public void onImageLoaded(String url, File f, AjaxStatus status) {
        // The base callback runs first with the same arguments, before any dialog work.
        super.callback(url, f, status);
        // Views are set up only when the dialog is first created. Later calls reuse them and
        // set the image and the listeners again.
        if (owner.dialog == null) {
            // Window features must be requested before setContentView, which is why
            // requestWindowFeature is called ahead of it.
            owner.dialog = new Dialog(owner.context);
            owner.dialogView = LayoutInflater.from(owner.context).inflate(R.layout.dialog_home, null);
            owner.imageView = (ImageView) owner.dialogView.findViewById(R.id.iv);
            owner.closeView = (ImageView) owner.dialogView.findViewById(R.id.iv_close);
            owner.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            owner.dialog.setContentView(owner.dialogView);
            owner.dialog.setCancelable(true);
        }

        // Set on every call so the image and a tap show and open the latest item.
        Glide.with(owner.context).load(f).b()
        .b(R.color.transparent).a(R.color.transparent)
        .c().into(owner.imageView);
        owner.imageView.setOnClickListener(new PopupClickListener(this, item));
        owner.closeView.setOnClickListener(new PopupCloseListener(this));
        Window dialogWindow = owner.dialog.getWindow();
        // A transparent window background leaves only the dialog's own layout visible.
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        dialogWindow.setWindowAnimations(R.style.dialog_anim_alpha);
        // The Handler is bound to the looper of the thread running this callback, and the dialog
        // shows 2000 ms later.
        new Handler().postDelayed(new PopupShowTask(this), 2000);
    }
}
