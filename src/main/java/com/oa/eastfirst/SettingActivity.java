package com.oa.eastfirst;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.liantong.browser.R;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.base.BaseXINActivity;
import com.oa.eastfirst.misc.AppConstants;
import com.oa.eastfirst.misc.AppContextHolder;
import com.oa.eastfirst.misc.PreferenceUtils;
import com.oa.eastfirst.misc.ToastUtils;

import java.io.File;

/**
 * The settings the app reads: notifications ("notify_toggle"), the ad filter ("ad_toggle"), the
 * news text size ("text_size"), night mode ("mode"), and clearing the page cache. A changed text
 * size or mode is flagged for the main screen, which restyles its lists when this screen
 * returns (request 10).
 */
public class SettingActivity extends BaseXINActivity implements CompoundButton.OnCheckedChangeListener,
        RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        AppContextHolder.applyStatusBar(this);
        ((TextView) findViewById(R.id.title_text)).setText(R.string.left_drawer_item_setting);
        bindToggle(R.id.notify_toggle, PreferenceUtils.getBoolean(this, "notify_toggle", true));
        bindToggle(R.id.ad_toggle, PreferenceUtils.getBoolean(this, "ad_toggle", true));
        bindToggle(R.id.mode_toggle, "night".equals(PreferenceUtils.getString(this, "mode", "")));
        int textSize = PreferenceUtils.getInt(this, "text_size", AppContextHolder.textSizeMiddle);
        RadioGroup sizes = (RadioGroup) findViewById(R.id.text_size);
        sizes.check(textSize == AppContextHolder.textSizeSmall ? R.id.text_size_small
                : textSize == AppContextHolder.textSizeLarge ? R.id.text_size_large : R.id.text_size_middle);
        sizes.setOnCheckedChangeListener(this);
        findViewById(R.id.clear_cache).setOnClickListener(this);
    }

    private void bindToggle(int id, boolean on) {
        CompoundButton toggle = (CompoundButton) findViewById(id);
        toggle.setChecked(on);
        toggle.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton toggle, boolean on) {
        int id = toggle.getId();
        if (id == R.id.notify_toggle) {
            PreferenceUtils.putBoolean(this, "notify_toggle", on);
            // Turned off, push is stopped at once; turned on, it starts again.
            BaseApplication.initPush(this, !on);
        } else if (id == R.id.ad_toggle) {
            PreferenceUtils.putBoolean(this, "ad_toggle", on);
            BaseApplication.isAdfiltering = on;
        } else {
            PreferenceUtils.putString(this, "mode", on ? "night" : "day");
            BaseApplication.isNightMode = on;
            BaseApplication.iSnightModeChanged = true;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int textSize = checkedId == R.id.text_size_small ? AppContextHolder.textSizeSmall
                : checkedId == R.id.text_size_large ? AppContextHolder.textSizeLarge : AppContextHolder.textSizeMiddle;
        PreferenceUtils.putInt(this, "text_size", textSize);
        AppContextHolder.currentTextSize = textSize;
        BaseApplication.isFongSizeChanged = true;
    }

    /**
     * Clear cache: the saved article pages go now; the web view's cache and cookies when the next
     * article opens.
     */
    @Override
    public void onClick(View v) {
        File[] pages = new File(AppConstants.h5CachePath).listFiles();
        for (int i = 0; pages != null && i < pages.length; i++) {
            pages[i].delete();
        }
        BaseApplication.needClearCache = true;
        ToastUtils.show(this, R.string.clear_cache_success);
    }
}
