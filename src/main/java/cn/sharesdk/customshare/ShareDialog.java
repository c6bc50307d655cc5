/*
 * Creates the bottom sheet of share targets that CustomShare uses. The Builder inflates
 * popup_window_share and attaches one click listener to each share button and to the cancel and
 * copy-link views. It then pins the window to the bottom at full width with the AnimBottom
 * animation.
 */
package cn.sharesdk.customshare;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.liantong.browser.R;

public class ShareDialog extends Dialog {

    /**
     * theme is a style resource; create() passes WeslyDialog.
     */
    public ShareDialog(Context context, int theme) {
        super(context, theme);
    }

    public ShareDialog(Context context) {
        super(context);
    }

    /**
     * setOnClickListener must be called before create(), because create() reads the listener once
     * while wiring the views.
     */
    public static class Builder {
        private Context context;
        View.OnClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public void setOnClickListener(View.OnClickListener listener) {
            this.listener = listener;
        }

        public ShareDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the share with the appropriate theme
            final ShareDialog dialog = new ShareDialog(context,
                    R.style.WeslyDialog);
            // Inflated with no parent, so the root's own layout params are dropped and set again
            // below.
            View layout = inflater.inflate(R.layout.popup_window_share, null);

            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            View iv_share_qq = layout.findViewById(R.id.iv_share_qq);
            View iv_share_qzone = layout.findViewById(R.id.iv_share_qzone);
            View iv_share_weixin = layout.findViewById(R.id.iv_share_weixin);
            View iv_share_weixinpengyou = layout.findViewById(R.id.iv_share_weixinpengyou);
            View iv_share_clipboard = layout.findViewById(R.id.iv_share_clipboard);
            View tv_cancel = layout.findViewById(R.id.tv_cancel);
            // With no listener set, none of the views gets a click handler.
            if (listener != null) {
                iv_share_qq.setOnClickListener(listener);
                iv_share_qzone.setOnClickListener(listener);
                iv_share_weixin.setOnClickListener(listener);
                iv_share_weixinpengyou.setOnClickListener(listener);
                tv_cancel.setOnClickListener(listener);
                iv_share_clipboard.setOnClickListener(listener);
                layout.findViewById(R.id.tv_copy_link).setOnClickListener(listener);
            }
            dialog.setContentView(layout);
            Window window = dialog.getWindow();
            // Anchors the dialog at the bottom edge of the screen.
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.AnimBottom);
            // maybe layout have padding when set dialog.addContentView
            window.getDecorView().setPadding(0, 0, 0, 0);

            // MATCH_PARENT width and WRAP_CONTENT height make the sheet span the screen and only
            // as tall as its content.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            return dialog;
        }
    }
}
