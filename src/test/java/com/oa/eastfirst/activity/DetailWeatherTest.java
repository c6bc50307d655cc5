/*
 * Starts DetailWeather with request 202 from a plain activity after saving a province and a city
 * in the save_laction preferences. It checks that the city name is shown and that the relocate
 * button finishes the screen with result code 201.
 */
package com.oa.eastfirst.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.liantong.browser.R;
import com.oa.eastfirst.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** The weather detail, opened for request 202 as the home header opens it, asks for a new location with 201. */
public class DetailWeatherTest extends AppTestCase {
    @Test
    public void showsTheSavedPlaceAndAnswersRelocate() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Both names are saved, but the place label must show the city, not the province.
        home.getSharedPreferences("save_laction", Context.MODE_PRIVATE).edit()
                .putString("key_province_name", "Hebei").putString("key_city_name", "Langfang").commit();
        // Starting through startActivityForResult lets the test take the exact intent from the
        // shadow and build DetailWeather with it.
        home.startActivityForResult(new Intent(home, DetailWeather.class), 202);
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        DetailWeather weather = Robolectric.buildActivity(DetailWeather.class, started.intent).setup().get();
        assertEquals("Langfang", ((TextView) weather.findViewById(R.id.weather_place)).getText().toString());

        weather.findViewById(R.id.weather_relocate).performClick();
        // 201 is set as the result code itself, not carried as data.
        assertEquals(201, shadowOf(weather).getResultCode());
        assertTrue(weather.isFinishing());
    }
}
