package com.oa.eastfirst.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Base of the secondary screens, which go back with a swipe to the right. The content sits in
 * mSildingFinishLayout: where sliding is allowed (setSupportSildingFinish, setAllowSlide), it
 * follows a rightward drag, and letting go past a third of its width goes back (doBack).
 * Elsewhere a swipe to the right across a quarter of the window goes back, unless
 * setNeedBackGesture(false).
 */
public abstract class BaseXINActivity extends Activity {
    protected SildingFinishLayout mSildingFinishLayout;
    private boolean supportSildingFinish;
    private boolean needBackGesture = true;
    private GestureDetector backGesture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backGesture = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float dx = e1 == null ? 0 : e2.getX() - e1.getX();
                if (dx > getWindow().getDecorView().getWidth() / 4 && dx > 2 * Math.abs(e2.getY() - e1.getY())) {
                    doBack(null);
                    return true;
                }
                return false;
            }
        });
    }

    public void setSupportSildingFinish(boolean support) {
        supportSildingFinish = support;
        if (mSildingFinishLayout != null) {
            mSildingFinishLayout.setAllowSlide(support);
        }
    }

    public void setNeedBackGesture(boolean need) {
        needBackGesture = need;
    }

    /** Goes back as the back key does; also the onClick of back buttons in layouts. */
    public void doBack(View view) {
        onBackPressed();
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, new FrameLayout(this), false));
    }

    @Override
    public void setContentView(View view) {
        mSildingFinishLayout = new SildingFinishLayout(this);
        mSildingFinishLayout.setAllowSlide(supportSildingFinish);
        mSildingFinishLayout.addView(view);
        super.setContentView(mSildingFinishLayout);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (needBackGesture && backGesture != null && (mSildingFinishLayout == null || !mSildingFinishLayout.allowSlide)) {
            backGesture.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /** The content's frame, which a rightward drag slides off to go back. */
    public class SildingFinishLayout extends FrameLayout {
        private final int touchSlop;
        private boolean allowSlide;
        private boolean sliding;
        private float downX;
        private float downY;

        SildingFinishLayout(Context context) {
            super(context);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        public void setAllowSlide(boolean allow) {
            allowSlide = allow;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
                downY = ev.getY();
                sliding = false;
            } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                checkSlide(ev);
            }
            return sliding;
        }

        /** A drag to the right, more sideways than up or down, starts a slide. */
        private void checkSlide(MotionEvent ev) {
            float dx = ev.getX() - downX;
            sliding = sliding || allowSlide && dx > touchSlop && dx > Math.abs(ev.getY() - downY);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            float dx = Math.max(0, ev.getX() - downX);
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    checkSlide(ev);
                    if (sliding) {
                        scrollTo(-(int) dx, 0);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    scrollTo(0, 0);
                    if (sliding && ev.getAction() == MotionEvent.ACTION_UP && dx > getWidth() / 3) {
                        doBack(null);
                    }
                    sliding = false;
                    break;
            }
            return true;
        }
    }
}
