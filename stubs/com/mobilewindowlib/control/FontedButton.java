package com.mobilewindowlib.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.mobilewindowlib.mobiletool.Setting;

/**
 * Stand-in for the maker's library button (not served by any registry): a Button drawn in the
 * font chosen in the theme centre (Setting.ThemeFontTypeface), when there is one.
 */
public class FontedButton extends Button {
    public FontedButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (Setting.ThemeFontTypeface != null) {
            setTypeface(Setting.ThemeFontTypeface);
        }
    }
}
