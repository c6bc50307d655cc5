/*
 * Shows a bottom popup bar with four buttons, each forwarded to a BottomSaveBarListener, and dims
 * the host activity's window to half opacity while the bar is up. The popup is built on the first
 * show and reused afterwards, so every later show only re-dims and re-displays it. A button, the
 * back key or an outside touch dismisses it, which runs the dismiss listener and restores full
 * window alpha through restoreWindowAlpha. The context must be an Activity, because show casts it
 * to reach the window.
 */
package com.oa.eastfirst.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.liantong.browser.R;

public class BottomSaveBar {

    Context context;

    View anchorView ;

    PopupWindow popupWindow ;

    BottomSaveBarListener listener ;
    /**
     * Only stores references; nothing is inflated until the first show.
     */
    public BottomSaveBar (View anchorView , Context context , BottomSaveBarListener listener){
        this.anchorView = anchorView ;
        this.context = context ;
        this.listener = listener ;
    }

    public void show (){
        // Reuse branch: the popup already carries its listeners, so only the dimming and
        // positioning are repeated.
        if (popupWindow != null){
            WindowManager.LayoutParams params = ((Activity)context).getWindow().getAttributes();
            params.alpha = 0.5f;
            ((Activity)context).getWindow().setAttributes(params);
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
        } else {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemView = inflater.inflate(R.layout.browser_bottom_save_bar, null);
            itemView.findViewById(R.id.edit_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each button calls its listener method first and then dismisses, and the
                    // dismiss in turn restores the window alpha.
                    listener.onEditClick();
                    if (popupWindow != null){
                        popupWindow.dismiss();
                    }
                }
            });
            itemView.findViewById(R.id.bookmark).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onBookmarkClick();
                    if (popupWindow != null){
                        popupWindow.dismiss();
                    }
                }
            });
            itemView.findViewById(R.id.homePage).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onHomePageClick();
                    if (popupWindow != null){
                        popupWindow.dismiss();
                    }
                }
            });
            itemView.findViewById(R.id.homeIcon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onHomeIconClick();
                    if (popupWindow != null){
                        popupWindow.dismiss();
                    }
                }
            });
            // Full width and content height, placed at the bottom of the anchor's window.
            popupWindow = new PopupWindow(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            popupWindow.setFocusable(true);

            // A background drawable is set so the focusable popup closes on outside touches and
            // back presses.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.AnimBottom);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    restoreWindowAlpha();
                }
            });

            WindowManager.LayoutParams params = ((Activity)context).getWindow().getAttributes();
            params.alpha = 0.5f;
            ((Activity)context).getWindow().setAttributes(params);
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);

            // The key listener is attached after showing. It consumes only the back key's down
            // event, closing the popup, and leaves other keys to default handling.
            itemView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && popupWindow != null) {
                        popupWindow.dismiss();

                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Sets the window alpha back to 1, undoing the 0.5 dimming from show.
     */
    public void restoreWindowAlpha (){
        WindowManager.LayoutParams params = ((Activity)context).getWindow().getAttributes();
        params.alpha = 1f;
        ((Activity)context).getWindow().setAttributes(params);
    }

    /**
     * Callbacks for the four buttons; each runs on the UI thread just before the bar closes.
     */
    public interface BottomSaveBarListener{

        void onEditClick ();

        void onBookmarkClick ();

        void onHomePageClick ();

        void onHomeIconClick ();
    }

}
