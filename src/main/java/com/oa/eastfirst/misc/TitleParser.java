/*
 * Turns a JSON array of channel entries into TitleInfo objects, keeping only entries with
 * non-empty type, name and url, and filtering them on their isup value according to flag.
 */
package com.oa.eastfirst.misc;

import android.text.TextUtils;

import com.oa.eastfirst.domain.TitleInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TitleParser {
    /**
     * flag 0 keeps every complete entry, 1 only those with isup equal to 1, and 2 only those with
     * any other isup; any other flag yields an empty list. Returns null when the text is not a
     * JSON array, an element is not an object, or isup is not numeric.
     */
    public static ArrayList<TitleInfo> parseTitles(String json, int flag) {
        try {
            ArrayList<TitleInfo> titleList = new ArrayList<TitleInfo>();
            JSONArray arr = new JSONArray(json);
            titleList.clear();
            for (int i = 0; i < arr.length(); i++) {
                JSONObject newsTypeObj = arr.getJSONObject(i);
                String newsType = "";
                String name = "";
                String url = "";
                // Defaults to 1 when absent, so {"type":"a","name":"b","url":"c"} is kept for
                // flags 0 and 1 but dropped for flag 2.
                int isup = 1;

                if (newsTypeObj.has("type")) {
                    newsType = newsTypeObj.getString("type");
                }
                if (newsTypeObj.has("name")) {
                    name = newsTypeObj.getString("name");
                }
                if (newsTypeObj.has("url")) {
                    url = newsTypeObj.getString("url");
                }
                if (newsTypeObj.has("isup")) {
                    isup = newsTypeObj.getInt("isup");
                }
                if (flag == 0) {
                    if (!TextUtils.isEmpty(newsType) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(url)) {
                        titleList.add(new TitleInfo(newsType, name, url, isup));
                    }

                } else if (flag == 1) {
                    if (isup == 1) {
                        if (!TextUtils.isEmpty(newsType) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(url)) {
                            titleList.add(new TitleInfo(newsType, name, url, isup));
                        }

                    }
                } else if (flag == 2) {
                    if (isup != 1) {
                        if (!TextUtils.isEmpty(newsType) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(url)) {
                            titleList.add(new TitleInfo(newsType, name, url, isup));
                        }
                    }

                }
            }


            return titleList;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
