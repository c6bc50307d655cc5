/*
 * Handles a location event whose data has the form "province:city"; only the first two parts of
 * the split are used. The saved local-city preference is the province when it contains the city_1
 * string resource, otherwise the city, and weather is then loaded for the city. Data without a
 * colon schedules LocateRetryRunnable on the host's handler 5000 ms later.
 */
package com.oa.eastfirst.view;

import com.liantong.browser.R;
import com.mobilewindowcenter.PreferenceUtils;
import com.oa.eastfirst.misc.AppConstants;
import com.oa.eastfirst.misc.EventHub;

class CityLocateCallback extends EventHub.EventAdapter {
    private final boolean refresh;

	CityLocateCallback(HomeTopPartView host, EventHub hub, boolean refresh) {
		// Qualified superclass call, needed because EventAdapter is an inner class of EventHub.
		hub.super();
		this.host = host;
		this.refresh = refresh;
	}

    @Override
    public void onEvent(EventHub.Event event) {
        String cityInfo = event.getData().toString();
        if (cityInfo != null && cityInfo.contains(":")) {
            String[] cityInfos = cityInfo.split(":");
            if (cityInfos != null && cityInfos.length >= 2) {
                String cityName = cityInfos[1];
                String province = cityInfos[0];
                if (province.contains(host.context.getString(R.string.city_1))) {
                    PreferenceUtils.save(host.context, AppConstants.localCityKey,
                        province);
                } else {
                    PreferenceUtils.save(host.context, AppConstants.localCityKey,
                        cityName);
                }
                host.loadWeatherInfo(cityName);
            }
        } else {
            host.handler.postDelayed(new LocateRetryRunnable(this, refresh),
                5000);
        }
    }
	final HomeTopPartView host;
}
