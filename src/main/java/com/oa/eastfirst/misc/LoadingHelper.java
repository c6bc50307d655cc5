/*
 * Adds a loading indicator and a tap-to-retry error view to a container view, inflating each on
 * its first show and afterwards only toggling its visibility. Both views are centred when the
 * container is a RelativeLayout. Otherwise the container must be a ViewGroup, because it is cast
 * to one when a view is first added.
 */
package com.oa.eastfirst.misc;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.liantong.browser.R;
import com.oa.eastfirst.view.LoadingView;

public class LoadingHelper {

    private Context context;
    private View container;
    private LoadingView loadingView;
    private TextView loadingTextView;

    public LoadingHelper(Context context, View container) {
        this.container = container;
        this.context = context;
    }

    public LoadingHelper(Context context, View container, int width) {
        this.container = container;
        this.context = context;
    }

    public void showErrorView(View.OnClickListener onclick) {
        // Inflated only once; later calls reuse the same view and just replace its click listener.
        if (loadingTextView == null) {
            // The root of loading_layout must be a TextView, because the inflated view is cast to
            // one.
            loadingTextView = (TextView) View.inflate(context,
                    R.layout.loading_layout, null);
            if (container instanceof RelativeLayout) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                ((RelativeLayout) container).addView(loadingTextView, params);
            } else {
                // Outside a RelativeLayout the view cannot be centred by a layout rule, so its
                // text is centred within it instead.
                loadingTextView.setGravity(Gravity.CENTER);
                ((ViewGroup) container).addView(loadingTextView);
            }
        }
        loadingTextView.setVisibility(View.VISIBLE);
        // Raises the error view above the container's other children, such as the loading view, so
        // it is drawn on top and receives the tap.
        loadingTextView.bringToFront();
        loadingTextView.setOnClickListener(onclick);
    }

    public void hideErrorView() {
        if (loadingTextView != null) {
            loadingTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Synchronized together with showLoading, which checks and creates loadingView; the error-view
     * methods are not synchronized.
     */
    public synchronized void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    public synchronized void showLoading() {
        if (loadingView == null) {
            // The root of activity_view_demo must be a LoadingView, because of this cast.
            loadingView = (LoadingView) View.inflate(context,
                    R.layout.activity_view_demo, null);
            if (container instanceof RelativeLayout) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                ((RelativeLayout) container).addView(loadingView, params);
            } else {
                ((ViewGroup) container).addView(loadingView);
            }
        }
        if (loadingView.getVisibility() != View.VISIBLE) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

}
