/*
 * Builds its two children in code: a square icon of website_icon_size, centered horizontally, and
 * below it a label that fills the width on one line and is cut with an ellipsis at the end. The
 * getters hand these views to adapters, which set the image and text on every bind.
 */
package com.oa.eastfirst.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.liantong.browser.R;

/**
 * An icon with a one-line label below it (a cell of the website grid).
 */
public class TopIconBottomTextView extends LinearLayout {
    private final ImageView topIcon;
    private final TextView bottomText;

    public TopIconBottomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int iconSize = getResources().getDimensionPixelSize(R.dimen.website_icon_size);
        topIcon = new ImageView(context);
        topIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(topIcon, new LayoutParams(iconSize, iconSize));
        bottomText = new TextView(context);
        // The dimension is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled a
        // second time.
        bottomText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_12));
        bottomText.setSingleLine();
        bottomText.setEllipsize(TextUtils.TruncateAt.END);
        bottomText.setGravity(Gravity.CENTER);
        addView(bottomText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public ImageView getTop_icon() {
        return topIcon;
    }

    public TextView getBottom_text() {
        return bottomText;
    }
}
