package com.oa.eastfirst.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * The elastic strip under the home header while it is pulled down. Its height is set by the
 * drag; it is filled in the back colour, and the fore colour hangs from its top: flat down to
 * the pull height, then bulging below that towards the finger (widthOffset, a fraction of the
 * width), by at most the delta height.
 */
public class AnimationView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float density;
    private int backColor;
    private int foreColor;
    private int pullHeight;
    private int deltaHeight;
    private float widthOffset = 0.5f;

    public AnimationView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setAniBackColor(int color) {
        backColor = color;
        invalidate();
    }

    public void setAniForeColor(int color) {
        foreColor = color;
        invalidate();
    }

    /** Both in dp. */
    public void setPullHeights(int pullHeight, int deltaHeight) {
        this.pullHeight = (int) (pullHeight * density);
        this.deltaHeight = (int) (deltaHeight * density);
    }

    /** The corner radius of the hanging shape, in dp. */
    public void setRadius(int radius) {
        paint.setPathEffect(new CornerPathEffect(radius * density));
    }

    public int getPullHeight() {
        return pullHeight;
    }

    public int getDeltaHeight() {
        return deltaHeight;
    }

    public void setWidthOffset(float widthOffset) {
        this.widthOffset = widthOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        float flat = Math.min(getHeight(), pullHeight);
        float bulge = Math.min(getHeight() - flat, deltaHeight);
        canvas.drawColor(backColor);
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(w, 0);
        path.lineTo(w, flat);
        // A quadratic curve reaches half way to its control point, hence twice the bulge.
        path.quadTo(widthOffset * w, flat + 2 * bulge, 0, flat);
        path.close();
        paint.setColor(foreColor);
        canvas.drawPath(path, paint);
    }
}
