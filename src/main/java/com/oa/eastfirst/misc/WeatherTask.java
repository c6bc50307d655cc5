package com.oa.eastfirst.misc;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;

import com.androidquery.AQuery;
import com.mobilewindowlib.R;
import com.oa.eastfirst.view.HomeTopPartView;

import java.util.ArrayList;

/**
 * Fetches weather for one city. The result is reported as handler messages, 17 on success and 16
 * on failure, not through the AsyncTask result.
 */
public class WeatherTask extends AsyncTask<Void, Integer, Integer> {

    private Context context;
    String city;
    Handler handler;
    private LoadingDialog loadingDialog;
    private AQuery query;
    private int retryCount;
    private HomeTopPartView weatherView;

    public WeatherTask(Context paramContext, Handler paramHandler,
                       String paramString, int paramInt,
                       HomeTopPartView paramWeatherView) {
        context = paramContext;
        handler = paramHandler;
        city = paramString;
        retryCount = paramInt;
        query = new AQuery(paramContext);
        weatherView = paramWeatherView;
        loadingDialog = new LoadingDialog(paramContext,
                paramContext.getString(R.string.GettingWeather));
        // The listener is attached in the constructor, so the reply is handled once loadUrl is
        // called in the background.
        loadingDialog.setListener(new WeatherEventListener(this, new EventHub()
        ));
    }

    /**
     * Runs on the background thread. It always returns 0; the outcome only arrives later through
     * the listener or the catch below.
     */
    protected Integer fetchWeather(Void[] vs) {
        try {
            String url = "http://www.desktop-theme.example/Tools/GetWeather.aspx?try="
                    + retryCount
                    + "&mobile=mobwin_000000000000000_chubao&city="
                    + com.mobilewindowlib.mobiletool.Setting.UrlEncode(city) + "&info=88";
            loadingDialog.setMessage(String.format(
                    context.getString(R.string.GettingWeather),
                    city));
            loadingDialog.loadUrl(url);
        } catch (Exception e) {
            // Any failure while building the request or starting the load is reported as 16.
            handler.sendEmptyMessage(16);
        }

        return 0;
    }

    /**
     * Returns the handler message code: 17 when at least one forecast was parsed, otherwise 16.
     */
    public int handleCommand(String paramString) {
        // A reply with the plain "cmd:" prefix must contain at least one "|", meaning forecast
        // segments plus the city segment.
        if (paramString.startsWith("<title>cmd:")
                || (paramString.startsWith("cmd:") && (paramString
                .indexOf("|") != -1))) {
            ArrayList<WeatherInfo> localArrayList = parseWeatherList(paramString
                    .substring(4).split("\\|"));
            if (localArrayList != null) {
                // Replaces a static list shared by every HomeTopPartView.
                HomeTopPartView.weatherList = localArrayList;
                if (weatherView != null) {
                    weatherView.refreshWeather();
                } else {
                    // With no view to refresh, a broadcast lets other receivers pick up the new
                    // list.
                    Intent localIntent = new Intent(
                            "com.dftt.WEATHER");
                    context.sendBroadcast(localIntent);
                }
                return 17;
            }
        }
        return 16;
    }

    /**
     * Example: ["d,w,t,h,l,x", "Beijing"] gives one entry titled "Beijing". The one-field city
     * segment is skipped by the six-field check. Segments with any other field count are dropped
     * silently.
     */
    public static ArrayList<WeatherInfo> parseWeatherList(
            String[] paramArrayOfString) {
        ArrayList localArrayList = new ArrayList();
        if ((paramArrayOfString != null) && (paramArrayOfString.length > 0)) {
            // the last segment carries the city name
            String str1 = paramArrayOfString[(-1 + paramArrayOfString.length)];
            // Guards against callers passing arrays that contain null entries.
            if (str1 == null) {
                str1 = "";
            }
            for (int i = 0; i < paramArrayOfString.length; i++) {
                String[] arrayOfString = paramArrayOfString[i].split(",");
                if ((arrayOfString != null) && (arrayOfString.length == 6)) {
                    String str2 = LoadingDialog.formatValue(arrayOfString[5]);
                    WeatherInfo localWeatherInfo = new WeatherInfo();
                    localWeatherInfo.title = new String(str1);
                    localWeatherInfo.date = arrayOfString[0];
                    localWeatherInfo.time = arrayOfString[2];
                    localWeatherInfo.weather = arrayOfString[1];
                    localWeatherInfo.tempHigh = arrayOfString[3];
                    localWeatherInfo.tempLow = arrayOfString[4];
                    localWeatherInfo.description = str2;
                    localWeatherInfo.iconRes = weatherIconRes(arrayOfString[1]);
                    localArrayList.add(localWeatherInfo);
                }
            }
        }
        // An empty result is returned as null, not as an empty list. Callers test for null.
        boolean bool = localArrayList.size() < 1;
        ArrayList localArrayList1 = null;
        if (!bool) {
            localArrayList1 = localArrayList;
        }
        return localArrayList1;
    }

    /**
     * The first argument is searched for inside the second. Both are lower-cased with the default
     * locale. A null in either throws.
     */
    public static boolean containsIgnoreCase(String paramString1,
                                             String paramString2) {
        if (paramString2.toLowerCase().indexOf(paramString1.toLowerCase()) != -1) {
            return true;
        }
        return false;
    }

    /**
     * The first matching branch wins, so order matters. Exact names and English keywords come
     * before the single-character fallbacks. For example, "Cloudy with rain" gets the cloud icon
     * because "cloud" is tested before "rain". Input that matches nothing gets the same icon as
     * the first branch. Null input throws.
     */
    public static int weatherIconRes(String paramString) {
        int i;
        if ((paramString.equals("晴")) || (containsIgnoreCase("sun", paramString))
                || (containsIgnoreCase("clear", paramString))
                || (containsIgnoreCase("fine", paramString))) {
            i = com.liantong.browser.R.drawable.fos_weather_weather_qing;
        } else if ((paramString.equals("阴"))
                || (containsIgnoreCase("cloud", paramString))) {
            i = com.liantong.browser.R.drawable.fos_weather_weather_yin;
        } else if ((paramString.equals("雾"))
                || (containsIgnoreCase("fog", paramString))) {
            i = com.liantong.browser.R.drawable.fos_weather_weather_wu;
        } else if (paramString.equals("多云")) {
            i = com.liantong.browser.R.drawable.fos_weather_weather_duoyun;
        } else if (paramString.equals("多云转晴")) {
            i = com.liantong.browser.R.drawable.fos_weather_weather_duoyuntoqing;
        } else if (paramString.equals("晴转多云")) {
            i = com.liantong.browser.R.drawable.fos_weather_weather_qingtoduoyun;
        } else if (paramString.equals("多云转阴")) {
            i = com.liantong.browser.R.drawable.fos_weather_weather_yintoduoyun;
        } else if ((paramString.equals("小雨"))
                || (paramString.equals("中雨转小雨"))
                || (containsIgnoreCase("rain", paramString))) {
            i = com.liantong.browser.R.drawable.fos_weather_weather_xiaoyu;
        } else if ((paramString.equals("小到中雨"))
                || (paramString.equals("小雨转中雨"))
                || (paramString.equals("阵雨转中雨"))
                || (containsIgnoreCase("shower", paramString))) {
            i = com.liantong.browser.R.drawable.fos_weather_weather_xiaotozhongyu;
        } else if (paramString.equals("中雨")) {
            i = com.liantong.browser.R.drawable.fos_weather_weather_zhongyu;
        } else if (paramString.equals("阵雨")) {
            i = com.liantong.browser.R.drawable.fos_weather_weather_zhenyu;
        } else if ((paramString.equals("大雨")) || (paramString.equals("暴雨"))) {
            i = com.liantong.browser.R.drawable.fos_weather_weather_dayu;
        } else if ((paramString.equals("阴转小雨"))
                || (paramString.equals("多云转小雨"))) {
            i = com.liantong.browser.R.drawable.fos_weather_weather_yintoxiaoyu;
        } else if ((paramString.equals("小雪"))
                || (containsIgnoreCase("snow", paramString))) {
            i = com.liantong.browser.R.drawable.fos_weather_weather_xiaoxue;
        } else if ((paramString.equals("小到中雪")) || (paramString.equals("中雪"))
                || (paramString.equals("阵雪")) || (paramString.equals("大雪"))
                || (paramString.equals("暴雪"))) {
            i = com.liantong.browser.R.drawable.fos_weather_weather_zhongxue;
        } else if (paramString.equals("雨夹雪")) {
            i = com.liantong.browser.R.drawable.fos_weather_weather_yujiaxue;
        } else if (paramString.indexOf("雷") != -1) {
            i = com.liantong.browser.R.drawable.fos_weather_weather_lei;
        } else if (paramString.indexOf("雨") != -1) {
            i = com.liantong.browser.R.drawable.fos_weather_weather_zhongyu;
        } else if (paramString.indexOf("雪") != -1) {
            i = com.liantong.browser.R.drawable.fos_weather_weather_zhongxue;
        } else if (paramString.indexOf("云") != -1) {
            i = com.liantong.browser.R.drawable.fos_weather_weather_duoyun;
        } else {
            i = com.liantong.browser.R.drawable.fos_weather_weather_qing;
        }
        return i;
    }

    @Override
    protected Integer doInBackground(Void[] paramArrayOfVoid) {
        return fetchWeather(paramArrayOfVoid);
    }

    @Override
    protected void onPostExecute(Integer paramInteger) {
        // Routed through onResult so subclasses can hook the result; the value is always 0.
        onResult(paramInteger);
    }

    protected void onResult(Integer paramInteger) {
        super.onPostExecute(paramInteger);
    }

}
