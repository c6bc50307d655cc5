/*
 * Fetches a weather forecast for one city and publishes it to HomeTopPartView. doInBackground only
 * builds the request URL and starts a LoadingDialog load. The reply arrives later in
 * WeatherEventListener, which calls handleCommand to parse it and store the list in
 * HomeTopPartView.weatherList. It then either refreshes the given view or sends a com.dftt.WEATHER
 * broadcast. Results reach the handler as empty messages: 17 when a list was stored, 16 otherwise.
 */
package com.oa.eastfirst.misc;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;

import com.androidquery.AQuery;
import com.mobilewindowlib.R;
import com.oa.eastfirst.view.HomeTopPartView;

import java.util.ArrayList;

public class WeatherTask extends AsyncTask<Void, Integer, Integer> {

    private Context context;
    /**
     * Package-private so that WeatherEventListener can append it to the reply and post to this
     * handler.
     */
    String city;
    Handler handler;
    private LoadingDialog loadingDialog;
    private AQuery query;
    /**
     * Sent as the "try" query parameter.
     */
    private int retryCount;
    private HomeTopPartView weatherView;

    public WeatherTask(Context context, Handler handler,
                       String city, int retryCount,
                       HomeTopPartView weatherView) {
        this.context = context;
        this.handler = handler;
        this.city = city;
        this.retryCount = retryCount;
        query = new AQuery(context);
        this.weatherView = weatherView;
        loadingDialog = new LoadingDialog(context,
                context.getString(R.string.GettingWeather));
        loadingDialog.setListener(new WeatherEventListener(this, new EventHub()
        ));
    }

    protected Integer fetchWeather(Void[] vs) {
        try {
            // The city is URL-encoded with Setting.UrlEncode so that names with spaces or
            // non-ASCII characters survive in the query.
            String url = "http://www.desktop-theme.example/Tools/GetWeather.aspx?try="
                    + retryCount
                    + "&mobile=mobwin_000000000000000_chubao&city="
                    + com.mobilewindowlib.mobiletool.Setting.UrlEncode(city) + "&info=88";
            // The GettingWeather string serves as a format pattern, with the city as its argument.
            loadingDialog.setMessage(String.format(
                    context.getString(R.string.GettingWeather),
                    city));
            loadingDialog.loadUrl(url);
        } catch (Exception e) {
            handler.sendEmptyMessage(16);
        }

        // Always returns 0; the real outcome is posted to the handler once the reply arrives.
        return 0;
    }

    /**
     * For a reply starting with "cmd:" and containing "|", substring(4) removes that prefix and
     * the rest is split on "|". For example, "cmd:d,w,t,h,l,x|Beijing" gives the segments
     * "d,w,t,h,l,x" and "Beijing", and handleCommand returns 17 if parsing yields a list.
     */
    public int handleCommand(String reply) {
        if (reply.startsWith("<title>cmd:")
                || (reply.startsWith("cmd:") && (reply
                .indexOf("|") != -1))) {
            ArrayList<WeatherInfo> list = parseWeatherList(reply
                    .substring(4).split("\\|"));
            if (list != null) {
                // A static field, so the stored list is shared by every HomeTopPartView.
                HomeTopPartView.weatherList = list;
                if (weatherView != null) {
                    weatherView.refreshWeather();
                } else {
                    // Without a view to refresh, the broadcast lets receivers of com.dftt.WEATHER
                    // reload.
                    Intent intent = new Intent(
                            "com.dftt.WEATHER");
                    context.sendBroadcast(intent);
                }
                return 17;
            }
        }
        return 16;
    }

    /**
     * Keeps only segments with exactly six comma-separated fields, read as date, weather, time,
     * high, low and description, and gives each entry the last segment as its title. Because split
     * drops trailing empty strings, a segment with an empty description has five fields and is
     * skipped. Returns null instead of an empty list when nothing matched.
     */
    public static ArrayList<WeatherInfo> parseWeatherList(
            String[] segments) {
        ArrayList<WeatherInfo> list = new ArrayList<WeatherInfo>();
        if ((segments != null) && (segments.length > 0)) {
            // the last segment carries the city name
            String city = segments[(-1 + segments.length)];
            if (city == null) {
                city = "";
            }
            for (int i = 0; i < segments.length; i++) {
                String[] fields = segments[i].split(",");
                if ((fields != null) && (fields.length == 6)) {
                    WeatherInfo info = new WeatherInfo();
                    info.title = new String(city);
                    info.date = fields[0];
                    info.time = fields[2];
                    info.weather = fields[1];
                    info.tempHigh = fields[3];
                    info.tempLow = fields[4];
                    info.description = LoadingDialog.formatValue(fields[5]);
                    info.iconRes = weatherIconRes(fields[1]);
                    list.add(info);
                }
            }
        }
        if (list.size() < 1) {
            return null;
        }
        return list;
    }

    /**
     * part is searched for inside text, and both are lowercased with the default locale.
     */
    public static boolean containsIgnoreCase(String part,
                                             String text) {
        if (text.toLowerCase().indexOf(part.toLowerCase()) != -1) {
            return true;
        }
        return false;
    }

    /**
     * The checks run top to bottom and the first match wins. "thunder shower" therefore matches
     * "shower" and gets fos_weather_weather_xiaotozhongyu, never reaching the 雷 check. Anything
     * unmatched falls back to the same icon as 晴.
     */
    public static int weatherIconRes(String weather) {
        int iconRes;
        if ((weather.equals("晴")) || (containsIgnoreCase("sun", weather))
                || (containsIgnoreCase("clear", weather))
                || (containsIgnoreCase("fine", weather))) {
            iconRes = com.liantong.browser.R.drawable.fos_weather_weather_qing;
        } else if ((weather.equals("阴"))
                || (containsIgnoreCase("cloud", weather))) {
            iconRes = com.liantong.browser.R.drawable.fos_weather_weather_yin;
        } else if ((weather.equals("雾"))
                || (containsIgnoreCase("fog", weather))) {
            iconRes = com.liantong.browser.R.drawable.fos_weather_weather_wu;
        } else if (weather.equals("多云")) {
            iconRes = com.liantong.browser.R.drawable.fos_weather_weather_duoyun;
        } else if (weather.equals("多云转晴")) {
            iconRes = com.liantong.browser.R.drawable.fos_weather_weather_duoyuntoqing;
        } else if (weather.equals("晴转多云")) {
            iconRes = com.liantong.browser.R.drawable.fos_weather_weather_qingtoduoyun;
        } else if (weather.equals("多云转阴")) {
            iconRes = com.liantong.browser.R.drawable.fos_weather_weather_yintoduoyun;
        } else if ((weather.equals("小雨"))
                || (weather.equals("中雨转小雨"))
                || (containsIgnoreCase("rain", weather))) {
            iconRes = com.liantong.browser.R.drawable.fos_weather_weather_xiaoyu;
        } else if ((weather.equals("小到中雨"))
                || (weather.equals("小雨转中雨"))
                || (weather.equals("阵雨转中雨"))
                || (containsIgnoreCase("shower", weather))) {
            iconRes = com.liantong.browser.R.drawable.fos_weather_weather_xiaotozhongyu;
        } else if (weather.equals("中雨")) {
            iconRes = com.liantong.browser.R.drawable.fos_weather_weather_zhongyu;
        } else if (weather.equals("阵雨")) {
            iconRes = com.liantong.browser.R.drawable.fos_weather_weather_zhenyu;
        } else if ((weather.equals("大雨")) || (weather.equals("暴雨"))) {
            iconRes = com.liantong.browser.R.drawable.fos_weather_weather_dayu;
        } else if ((weather.equals("阴转小雨"))
                || (weather.equals("多云转小雨"))) {
            iconRes = com.liantong.browser.R.drawable.fos_weather_weather_yintoxiaoyu;
        } else if ((weather.equals("小雪"))
                || (containsIgnoreCase("snow", weather))) {
            iconRes = com.liantong.browser.R.drawable.fos_weather_weather_xiaoxue;
        } else if ((weather.equals("小到中雪")) || (weather.equals("中雪"))
                || (weather.equals("阵雪")) || (weather.equals("大雪"))
                || (weather.equals("暴雪"))) {
            iconRes = com.liantong.browser.R.drawable.fos_weather_weather_zhongxue;
        } else if (weather.equals("雨夹雪")) {
            iconRes = com.liantong.browser.R.drawable.fos_weather_weather_yujiaxue;
        } else if (weather.indexOf("雷") != -1) {
            iconRes = com.liantong.browser.R.drawable.fos_weather_weather_lei;
        } else if (weather.indexOf("雨") != -1) {
            iconRes = com.liantong.browser.R.drawable.fos_weather_weather_zhongyu;
        } else if (weather.indexOf("雪") != -1) {
            iconRes = com.liantong.browser.R.drawable.fos_weather_weather_zhongxue;
        } else if (weather.indexOf("云") != -1) {
            iconRes = com.liantong.browser.R.drawable.fos_weather_weather_duoyun;
        } else {
            iconRes = com.liantong.browser.R.drawable.fos_weather_weather_qing;
        }
        return iconRes;
    }

    @Override
    protected Integer doInBackground(Void[] params) {
        return fetchWeather(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        // onResult is an override point that ends in AsyncTask's default onPostExecute, which does
        // nothing.
        onResult(result);
    }

    protected void onResult(Integer result) {
        super.onPostExecute(result);
    }

}
