package com.oa.eastfirst.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.liantong.browser.R;
import com.oa.eastfirst.base.BaseXINActivity;

/**
 * The weather's place, as the home header saved it (county, else city, else province). Asking
 * for a new location answers 201 to the home screen (request 202), which locates the device
 * again and reloads the weather.
 */
public class DetailWeather extends BaseXINActivity implements View.OnClickListener {
    public static final int RESULT_RELOCATE = 201;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_weather);
        ((TextView) findViewById(R.id.title_text)).setText(R.string.weather_detail);
        SharedPreferences location = getSharedPreferences("save_laction", MODE_PRIVATE);
        String place = location.getString("key_county_name", location.getString("key_city_name",
                location.getString("key_province_name", getString(R.string.weather_no_location))));
        ((TextView) findViewById(R.id.weather_place)).setText(place);
        findViewById(R.id.weather_relocate).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        setResult(RESULT_RELOCATE);
        finish();
    }
}
