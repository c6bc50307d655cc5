/*
 * Opens the DetailWeather screen for a result under request code 202 and replaces the default
 * transition with a slide in from the right; the home view's context must be an Activity.
 */
package com.oa.eastfirst.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.liantong.browser.R;
import com.oa.eastfirst.activity.DetailWeather;

class WeatherClickListener implements View.OnClickListener {
    final HomeTopPartView homeView;

    WeatherClickListener(HomeTopPartView homeTopPartView) {
        homeView = homeTopPartView;
    }

    @Override
    public void onClick(View v) {
        Intent detailWeather = new Intent(homeView.context, DetailWeather.class);
        ((Activity) homeView.context).startActivityForResult(detailWeather, 202);
        ((Activity) homeView.context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
