package com.mobilewindowlib.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * Stand-in for the maker's library image view (not served by any registry): an ImageView whose
 * corners are cut round.
 */
public class RoundAngleImageView extends ImageView {
    private final float radius;
    private final Path clip = new Path();

    public RoundAngleImageView(Context context) {
        super(context);
        radius = 6 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
