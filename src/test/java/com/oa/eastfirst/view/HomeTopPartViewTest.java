/*
 * Exercises the home header through the full main screen that home() starts, with the city lookup
 * and weather replies served first. It covers the weather line and the detail activity, whose
 * relocation result is passed back into the main screen; QR and voice input, which each end in a
 * web page; and the header ad taken from the website list. WeatherTask's reply parsing is also
 * tested on its own.
 */
package com.oa.eastfirst.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.widget.TextView;

import com.example.qr_codescan.MipcaActivityCapture;
import com.iflytek.ui.RecognizerDialog;
import com.liantong.browser.R;
import com.mobilewindowlib.mobiletool.Setting;
import com.oa.eastfirst.MainActivity;
import com.oa.eastfirst.activity.DetailWeather;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.misc.AppConstants;
import com.oa.eastfirst.misc.WeatherInfo;
import com.oa.eastfirst.misc.WeatherTask;
import com.oa.eastfirst.testing.ShellTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/** The home header (weather, QR code and voice input, header ad). */
public class HomeTopPartViewTest extends ShellTestCase {
    /**
     * The served weather address. lastRequestTo finds the latest request to it so the city in its
     * query can be checked.
     */
    private static final String WEATHER = "http://www.desktop-theme.example/Tools/GetWeather.aspx";

    @Test
    public void weatherOfTheLocatedCityShowsAndRelocatesFromItsDetail() throws Exception {
        // The city reply is "province:city" and the test expects the part after the colon,
        // Langfang. The degree line is built from the first day as low~high, then a newline, then
        // the weather: "15~25\nSunny".
        serve(Setting.WebRoot + "tools/getcity.aspx", "Hebei:Langfang");
        serve(WEATHER, "cmd:20240501,Sunny,Sunny,25,15,calm|20240502,Rain,Rain,20,12,wet");
        MainActivity main = home(SITES);
        TextView degree = (TextView) main.findViewById(R.id.degree);
        waitFor(() -> degree.getText().length() > 0);
        assertEquals("15~25\nSunny", degree.getText().toString());
        assertTrue(lastRequestTo(WEATHER).url.contains("&city=Langfang&"));
        SharedPreferences place = main.getSharedPreferences("save_laction", 0);
        assertEquals("Langfang", place.getString("key_city_name", null));

        // Tapping the weather title starts DetailWeather for a result; the test builds that
        // activity itself from the captured intent.
        main.getHomeFragment().getWeatherView().getTitleView().performClick();
        ShadowActivity.IntentForResult detail = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MainActivity.REQUEST_CODE_WEATHER, detail.requestCode);
        DetailWeather weather = Robolectric.buildActivity(DetailWeather.class, detail.intent).setup().get();
        assertEquals("Langfang", ((TextView) weather.findViewById(R.id.weather_place)).getText().toString());
        // The new city is served before the relocate tap so the detail's lookup gets Baoding. Its
        // result code then goes back to main, which saves Baoding and asks the weather for it.
        serve(Setting.WebRoot + "tools/getcity.aspx", "Hebei:Baoding");
        weather.findViewById(R.id.weather_relocate).performClick();
        shadowOf(main).receiveResult(detail.intent, shadowOf(weather).getResultCode(), null);
        waitFor(() -> "Baoding".equals(place.getString("key_city_name", null)));
        waitFor(() -> lastRequestTo(WEATHER).url.contains("&city=Baoding&"));
    }

    /** The weather reply rule: "cmd:" then "|"-separated days of six fields; the city comes last. */
    @Test
    public void weatherReplyGivesDaysOfSixFields() {
        // Splitting gives three parts: a six-field day, "bad,day" with two fields, which is
        // dropped, and the last part, the city, which becomes each day's title. The description is
        // form-decoded, so "%2C+dry" reads ", dry".
        List<WeatherInfo> days = WeatherTask.parseWeatherList("20240501,Sunny,Sunny,25,15,calm%2C+dry|bad,day|Langfang".split("\\|"));
        assertEquals(1, days.size());
        WeatherInfo day = days.get(0);
        assertEquals("Langfang", day.title);
        assertEquals("Sunny", day.weather);
        assertEquals("25", day.tempHigh);
        assertEquals("15", day.tempLow);
        assertEquals("calm, dry", day.description);
        assertEquals(R.drawable.fos_weather_weather_qing, day.iconRes);
        // The icon follows the second field: "Sunny" gives qing and "Rain" gives xiaoyu here, with
        // a time in the third field, while weatherIconRes maps a weather text to an icon directly.
        assertEquals(R.drawable.fos_weather_weather_xiaoyu,
                WeatherTask.parseWeatherList("20240502,Rain,08:00,20,12,wet|Langfang".split("\\|")).get(0).iconRes);
        assertEquals(R.drawable.fos_weather_weather_lei, WeatherTask.weatherIconRes("雷阵雨"));
        // A reply with only the city and no day gives null, not an empty list.
        assertEquals(null, WeatherTask.parseWeatherList("Langfang".split("\\|")));
    }

    @Test
    public void scannedCodeAndSpokenWordsOpenInTheBrowser() throws Exception {
        // The flag is set before home() so the screen starts with it on.
        BaseApplication.isSurportMSC = true;
        MainActivity main = home(SITES);
        // scan sets the text the capture activity reports; once built, that activity's result code
        // and intent are passed back to main under request code 12.
        MipcaActivityCapture.scan("http://pages.example/qr.html");
        main.findViewById(R.id.QR_code_icon).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(12, scan.requestCode);
        MipcaActivityCapture scanner = Robolectric.buildActivity(MipcaActivityCapture.class, scan.intent).setup().get();
        shadowOf(main).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        waitFor(() -> main.getHomeFragment().isWebPageShowing());
        assertEquals("http://pages.example/qr.html", main.getHomeFragment().getWebView().getUrl());

        main.getHomeFragment().returnHome();
        idle();
        // speak sets the words the voice dialog returns; the search URL form-encodes the space as
        // "+".
        RecognizerDialog.speak("weather today");
        main.getHomeFragment().getWeatherView().getView().findViewById(R.id.iv_voice).performClick();
        waitFor(() -> (AppConstants.baiduSearchUrl + "weather+today").equals(main.getHomeFragment().getWebView().getUrl()));
    }

    @Test
    public void headerAdOpensItsPage() throws Exception {
        // The ad has an empty ImageUrl. Tapping it opens its Url with a channel parameter appended
        // and stores its ShareResultUrl in BaseApplication.sUrlGetFlow.
        MainActivity main = home(SITES.replace("</Data>", "<TopAd><Ad><Url>http://ads.example/top</Url><ImageUrl></ImageUrl>"
                + "<ShareResultUrl>http://ads.example/flow</ShareResultUrl></Ad></TopAd></Data>"));
        main.findViewById(R.id.image_active).performClick();
        waitFor(() -> main.getHomeFragment().isWebPageShowing());
        assertTrue(main.getHomeFragment().getWebView().getUrl().startsWith("http://ads.example/top?channel="));
        assertEquals("http://ads.example/flow", BaseApplication.sUrlGetFlow);
    }
}
