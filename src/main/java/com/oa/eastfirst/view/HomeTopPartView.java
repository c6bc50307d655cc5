/*
 * Builds the top of the home page from one inflated layout: a weather block, a search bar with QR
 * and voice entries, a pull hint and an ad image. The constructor wires clicks to small listener
 * classes and starts a weather load. That load uses the location saved in SharedPreferences or,
 * when none is saved or a refresh is asked for, first requests one through CityLoader, then runs
 * WeatherTask. The static weatherList feeds refreshWeather, and the websites list decides whether
 * shortcuts open built-in or configured URLs. The theme methods recolor the same views for day,
 * night and theme mode.
 */
package com.oa.eastfirst.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.liantong.browser.R;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.callback.ActionCallback;
import com.oa.eastfirst.domain.WebsiteInfo;
import com.oa.eastfirst.entity.AdItem;
import com.oa.eastfirst.misc.ApkInstaller;
import com.oa.eastfirst.misc.CityLoader;
import com.oa.eastfirst.misc.EventHub;
import com.oa.eastfirst.misc.ImageLoader;
import com.oa.eastfirst.misc.ToastUtils;
import com.oa.eastfirst.misc.WeatherInfo;
import com.oa.eastfirst.misc.WeatherTask;
import com.ui.anim.AlphaHelper;

import java.util.ArrayList;
import java.util.List;

public class HomeTopPartView implements View.OnClickListener{

    private View contentView;

    private View lineTop;

    private LinearLayout pullLayout;

    private ImageView pullImage;

    private TextView pullText;

    private View weatherLayout;

    private ImageView activeImage;

    private View searchLayout;

    private View searchBackground;

    private ImageView qrCodeIcon;

    private ImageView searchIcon;

    private ImageView voiceIcon;

    private TextView searchText;

    private TextView degreeText;

    private ImageView weatherIcon;


    /**
     * Saved location store; loadWeather reads and writes the keys key_province_name, key_city_name
     * and key_county_name.
     */
    public SharedPreferences prefs;

    SharedPreferences.Editor prefEditor;

    /**
     * Shared by all instances; refreshWeather shows only its first entry and does nothing when it
     * is null or empty.
     */
    public static ArrayList<WeatherInfo> weatherList;

    /**
     * Starts empty; onClick treats fewer than five entries as having no configured sites and falls
     * back to the built-in URLs.
     */
    List<WebsiteInfo> websites = new ArrayList<>();

    Handler handler  =new Handler();
    int selectedIndex = 0;
    Context context ;
    //整个root布局
    View rootView;

    public HomeTopPartView(Context context) {
        super();
        this.context = context;
        // The layout is inflated without a parent, so the caller must attach getView() to its own
        // hierarchy.
        rootView = LayoutInflater.from(context)
                .inflate(R.layout.activity_test_homepart_layout3in1, null);
        contentView = rootView.findViewById(R.id.content_view);
        lineTop = rootView.findViewById(R.id.line_top);
        pullLayout = (LinearLayout) rootView.findViewById(R.id.pull_layout);
        // The pull hint starts fully transparent and shows only once some caller raises its alpha.
        AlphaHelper.setAlpha(pullLayout, 0f);
        pullImage = (ImageView) rootView.findViewById(R.id.pull_imageView);
        pullText = (TextView) rootView.findViewById(R.id.pull_textView);
        weatherLayout = rootView.findViewById(R.id.layout1);
        activeImage = (ImageView) weatherLayout.findViewById(R.id.image_active);
        searchLayout = rootView.findViewById(R.id.layout2);
        searchBackground = searchLayout.findViewById(R.id.rl_searchbg);
        qrCodeIcon = (ImageView) searchLayout.findViewById(R.id.QR_code_icon);
        searchIcon = (ImageView) searchLayout.findViewById(R.id.search_icon);
        voiceIcon = (ImageView) searchLayout.findViewById(R.id.iv_voice);
        searchText = (TextView) searchLayout.findViewById(R.id.search_text);
        degreeText = (TextView) weatherLayout.findViewById(R.id.degree);
        weatherIcon = (ImageView) weatherLayout.findViewById(R.id.weather_icon);
        weatherLayout.setOnClickListener(new WeatherClickListener(this));

        // Without isSurportMSC the voice icon stays INVISIBLE, keeping its space in the layout,
        // and gets no click listener.
        if (!BaseApplication.isSurportMSC) {
            voiceIcon.setVisibility(View.INVISIBLE);
        } else {
            voiceIcon.setVisibility(View.VISIBLE);
            voiceIcon.setOnClickListener(new VoiceInputListener(this, context));
        }
        searchText.setOnClickListener(new SearchBoxClickListener(this));
        qrCodeIcon.setOnClickListener(new QrScanClickListener(this));
        // The editor is created once here and reused by loadWeather for both clearing and saving.
        prefs = this.context.getSharedPreferences("save_laction", Context.MODE_PRIVATE);
        prefEditor = prefs.edit();
        // Passing false uses any saved location and asks for a fix only when none is stored.
        loadWeather(false);
    }


    public ImageView getSearchBackground() {

        // The cast assumes the rl_searchbg view in the layout is an ImageView; the theme methods
        // rely on this to swap its background image.
        return (ImageView)searchBackground;
    }
    /**
     * Remembers the last ad image so that repeated calls with the same URL skip reloading and
     * rebinding.
     */
    private String lastImageUrl ;
    public void setTopAd(Fragment fragment, AdItem adItem) {

        if (adItem == null) {
            return;
        }

        // A null image URL never matches, so an item without one reloads on every call.
        if (adItem.imageUrl != null && lastImageUrl != null && adItem.imageUrl.equals(lastImageUrl)){
            return ;
        } else {
            lastImageUrl = adItem.imageUrl;
        }


        ImageLoader.loadImage(context, adItem.imageUrl, activeImage);

        // A new AdClickListener replaces the old one, so a tap follows the newest ad item.
        activeImage.setOnClickListener(new AdClickListener(this,adItem));

    }




    public View getView() {
        return rootView;
    }

    /**
     * In theme mode all texts turn white. Otherwise the degree and pull texts use title_text_color
     * and the search hint stays gray. Icons are reset to full opacity, then the optional callback
     * runs.
     */
    public void applyDayTextColors(ActionCallback callback) {
        int textColor = context.getResources().getColor(R.color.title_text_color);
        if (BaseApplication.isThemeMode) {
            textColor = context.getResources().getColor(com.mobilewindowlib.R.color.white);
        }
        degreeText.setTextColor(textColor);
        if (BaseApplication.isThemeMode) {
            searchText.setTextColor(textColor);
        } else {
            searchText.setTextColor(0xff999999);
        }
        pullText.setTextColor(textColor);
        AlphaHelper.setAlpha(voiceIcon, 1.0f);
        AlphaHelper.setAlpha(qrCodeIcon, 1.0f);
        AlphaHelper.setAlpha(searchIcon, 1.0f);
        AlphaHelper.setAlpha(weatherIcon, 1.0f);
        AlphaHelper.setAlpha(pullImage, 1.0f);
        if (callback != null) {
            callback.onAction();
        }
    }

    /**
     * Night mode sets all three texts to one gray and drops the icons to 80% opacity before the
     * optional callback.
     */
    public void applyNightTextColors(ActionCallback callback) {
        int textColor = 0xff666666;
        degreeText.setTextColor(textColor);
        searchText.setTextColor(textColor);
        pullText.setTextColor(textColor);
        AlphaHelper.setAlpha(voiceIcon, 0.8f);
        AlphaHelper.setAlpha(qrCodeIcon, 0.8f);
        AlphaHelper.setAlpha(searchIcon, 0.8f);
        AlphaHelper.setAlpha(weatherIcon, 0.8f);
        AlphaHelper.setAlpha(pullImage, 0.8f);
        if (callback != null) {
            callback.onAction();
        }
    }

    public View getTitleView() {
        return weatherLayout;
    }


    public View getSubtitleView() {
        return searchLayout;
    }

    public View getIconView() {
        return pullImage;
    }

    public View getPullHintView() {
        return pullLayout;
    }

    public View getFadeView() {
        return contentView;
    }

    /**
     * Shows the first cached forecast as two lines, "low~high" above the condition, for example
     * "12~20" over the condition text; any exception is printed and ignored.
     */
    public void refreshWeather(){
        try {
            if (weatherList != null && weatherList.size() > 0) {
                WeatherInfo weatherInfo = weatherList.get(0);
                TextView degree = (TextView) rootView.findViewById(R.id.degree);
                setWeatherText(degree, weatherInfo.tempLow + "~" + weatherInfo.tempHigh, weatherInfo.weather);
                ((ImageView) rootView.findViewById(R.id.weather_icon)).setImageResource(weatherInfo.iconRes);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * The first span uses the text_18 size and the second, from the newline to the end, uses
     * text_12. With temperature "12~20" the first span covers indexes 0 to 5, and the second runs
     * from 5 to the end.
     */
    private void setWeatherText(TextView view, String temperature, String condition) {
        String display = temperature + "\n" + condition;
        int temperatureSize = context.getResources().getDimensionPixelSize(R.dimen.text_18);
        int conditionSize = context.getResources().getDimensionPixelSize(R.dimen.text_12);
        SpannableStringBuilder s = new SpannableStringBuilder(temperature + "\n" + condition);
        s.setSpan(new AbsoluteSizeSpan(temperatureSize), 0, temperature.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        s.setSpan(new AbsoluteSizeSpan(conditionSize), temperature.length(), display.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        view.setText(s);
    }

    /**
     * The listener is set after loadCities is called, and the result arrives through the
     * listener's onEvent.
     */
    public static void requestLocation(Context context, EventHub.EventAdapter listener) {
        CityLoader cityLoader = new CityLoader();
        cityLoader.loadCities(context, false);
        cityLoader.setListener(listener);
    }

    /**
     * request true forces a refresh: it clears the saved preferences first, so a new location is
     * always asked for.
     */
    public void loadWeather(boolean request){
        String province = prefs.getString("key_province_name", null);
        String city = prefs.getString("key_city_name", null);
        String area = prefs.getString("key_county_name", null);
        String district;
        // Picks the most specific saved name: county, else city, else province. With only a
        // province saved, the weather query uses the province.
        if (area == null) {
            if (city != null){
                district = city;
            }else if (province != null) {
                district = province;
            }else {
                district = null;
            }
        } else {
            district = area;
        }

        if (request){
            // clear() wipes every value in the save_laction file, not only the three location
            // keys.
            prefEditor.clear();
            prefEditor.commit();
        }
        if (district == null || request) {
            // Once CityLoader reports, the weather load happens inside onEvent rather than in this
            // method.
            requestLocation(context, new EventHub().new EventAdapter() {
                @Override
                public void onEvent(EventHub.Event reply) {
                    // The reply reads "province:city".
                    String[] names = reply.getData().toString().split(":");
                    CityInfo location = new CityInfo();
                    // A reply such as "P:C" gives province "P" and city "C"; a reply without a
                    // colon sets neither.
                    if (names.length >= 2) {
                        location.province = names[0];
                        location.city = names[1];
                    }
                    String area = location.county;
                    String city = location.city;
                    String province = location.province;
                    String district;
                    if (area == null) {
                        if (city != null){
                            district = city;
                        }else if (province != null) {
                            district = province;
                        }else {
                            district = null;
                        }
                    } else {
                        district = area;
                    }
                    // A refresh with no location shows the toast and fetches nothing. A normal
                    // load with no location saves nothing and calls loadWeatherInfo with null.
                    if (request && district == null){
                        ToastUtils.showToast("定位失败,请打开手机GPS，手动刷新天气");
                        return;
                    }else if(district != null & !request){
                        prefEditor.putString("key_province_name", province);
                        prefEditor.putString("key_city_name", city);
                        prefEditor.putString("key_county_name", area);
                        prefEditor.commit();
                    }else if ((request && district != null)){
                        prefEditor.putString("key_province_name", province);
                        prefEditor.putString("key_city_name", city);
                        prefEditor.putString("key_county_name", area);
                        prefEditor.commit();
                        ToastUtils.showToast("天气已刷新");
                    }
                    loadWeatherInfo(district);
                }
            });
        }else {
            loadWeatherInfo(district);
        }
    }





    /**
     * Starts one WeatherTask for the given place name, which may be null, with a TimerHandler
     * bound to this view.
     */
    void loadWeatherInfo(String location) {
        new WeatherTask(context, new TimerHandler(this), location, 1, this).execute();
    }

    /**
     * The shortcut actions open pages by broadcasting com.dftt.addwebview with the URL as the
     * "url" extra.
     */
    void openUrl(String url) {
        Intent intent = new Intent("com.dftt.addwebview");
        intent.putExtra("url", url);
        context.sendBroadcast(intent);
    }

    @Override
    public void onClick(View v) {
        // isDefault is computed once per click. With no list or fewer than five sites, each
        // shortcut opens its built-in URL, because the shortcut actions index entries up to 4.
        boolean isDefault = websites == null || websites.size() < 5;
        switch (v.getId()) {
            case R.id.net_url:

                // Each case wraps its action in a callback given to ApkInstaller.handleClick,
                // which decides when the action runs; ids not listed here are ignored.
                ApkInstaller.handleClick(v, new FirstSiteCallback(this, isDefault));

                break;
            case R.id.xiaoshuo:

                ApkInstaller.handleClick(v, new SecondSiteCallback(this, isDefault));

                break;
            case R.id.shipin:
                ApkInstaller.handleClick(v, new TvShortcutAction(this, isDefault));
                break;
            case R.id.qiqu:

                ApkInstaller.handleClick(v, new QiquShortcutAction(this, isDefault));

                break;
            case R.id.life:
                ApkInstaller.handleClick(v, new LifeShortcutAction(this, isDefault));
                break;
        }

    }

    public View getHomeRootView() {
        return rootView;
    }

    public View getLineTop() {
        return lineTop;
    }

    public View getArrowView() {
        return pullText;
    }

    /**
     * Recolors the line, search background, root and icons for day, then applies the day text
     * colors without a callback.
     */
    public void applyDayTheme(ActionCallback callback) {
        getLineTop().setBackgroundResource(R.color.line_color);
        getSearchBackground().setImageResource(R.drawable.bg_comm_corner);
        applyDayTextColors(null);
        getHomeRootView().setBackgroundColor(0xffeeeff0);
        voiceIcon.setImageResource(R.drawable.bg_voice);
        qrCodeIcon.setImageResource(R.drawable.bg_qr);
        searchIcon.setImageResource(R.drawable.fos_recom_search_s);
    }

    public void applyNightTheme(ActionCallback callback) {
        getLineTop().setBackgroundResource(R.color.night_line_color);
        getSearchBackground().setImageResource(R.drawable.bg_comm_corner_night);
        getHomeRootView().setBackgroundColor(0xff303030);
        applyNightTextColors(null);
        voiceIcon.setImageResource(R.drawable.bg_voice);
        qrCodeIcon.setImageResource(R.drawable.bg_qr);
        searchIcon.setImageResource(R.drawable.fos_recom_search_s);
    }

    /**
     * Lays a translucent black over the root, clears the fade view's background and reuses the day
     * text colors, which are white only while BaseApplication.isThemeMode is true.
     */
    public void applyThemeMode (ActionCallback callback){
        getHomeRootView().setBackgroundColor(0x20000000);
        getLineTop().setBackgroundResource(R.color.line_color_theme);
        getFadeView().setBackgroundResource(R.color.transparent);
        getSearchBackground().setImageResource(R.drawable.bg_comm_corner_night);
        applyDayTextColors(null);
        voiceIcon.setImageResource(R.drawable.bg_voice_theme);
        qrCodeIcon.setImageResource(R.drawable.bg_qr_theme);
        searchIcon.setImageResource(R.drawable.fos_recom_search_s_theme);
    }
}
