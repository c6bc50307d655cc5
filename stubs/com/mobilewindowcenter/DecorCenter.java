package com.mobilewindowcenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.liantong.browser.R;
import com.mobilewindowlib.mobiletool.Setting;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in for the maker's theme and wallpaper centre (not served by any registry): a list
 * of the default wallpaper and the images in Setting.decorWallpaperPath. The pick is stored in
 * config "DecorCurrentWallpaper" (the file's path, or "mrbz" for the default), where
 * MainActivity.onActivityResult reads it, and the centre closes with RESULT_OK.
 */
public class DecorCenter extends Activity {
    private final List<String> paths = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> names = new ArrayList<String>();
        paths.add("mrbz");
        names.add(getString(R.string.decor_default_wallpaper));
        File[] files = new File(Setting.decorWallpaperPath).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    paths.add(file.getAbsolutePath());
                    names.add(file.getName());
                }
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(paths.get(position));
            }
        });
        setContentView(list);
    }

    void pick(String path) {
        Setting.SetConfig(this, "DecorCurrentWallpaper", path);
        Setting.SetConfig(this, "DecorCurrentWallpaperImageUrl", path);
        // Cleared so that MainActivity applies the new wallpaper even while a theme is shown.
        Setting.isAtThemeMode = false;
        setResult(RESULT_OK);
        finish();
    }
}
