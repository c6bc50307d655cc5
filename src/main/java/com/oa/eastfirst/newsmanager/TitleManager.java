/*
 * Keeps the news channel titles in a database table, with a selected flag of 1 or 0, behind one
 * lazily created shared instance. Reading the selected titles when none are stored reseeds the
 * table from the two static default lists and returns the static selected list itself. hasSelected
 * is set only by a successful selected read. It decides whether an empty unselected read returns
 * an empty list or the static defaults, so call order matters.
 */
package com.oa.eastfirst.newsmanager;

import android.text.TextUtils;

import com.oa.eastfirst.db.DbProvider;
import com.oa.eastfirst.db.TitleDao;
import com.oa.eastfirst.domain.TitleInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TitleManager
{

    public static TitleManager instance;
    /**
     * Default lists used for reseeding. Reseeding writes the selected flag into their elements.
     */
    public static List<TitleInfo> selectedTitles = new ArrayList<>();
    public static List<TitleInfo> unselectedTitles = new ArrayList<>();
    private TitleDao dbHelper;
    private boolean hasSelected;

    private TitleManager(DbProvider dbprovider)
    {
        hasSelected = false;
        if (dbHelper == null)
        {
            dbHelper = new TitleDao(dbprovider.getDatabase());
        }
    }

    public static TitleManager getInstance(DbProvider dbprovider)
    {
        // Only the first call's provider is used; later calls get the same instance.
        if (instance == null)
        {
            instance = new TitleManager(dbprovider);
        }
        return instance;
    }

    public void clearTitles()
    {
        dbHelper.deleteAll();
    }

    public synchronized List<TitleInfo> getSelectedTitles()
    {
        // Rows are string maps keyed by column name. The selected column must hold a number, or
        // Integer.valueOf throws.
        List<Map<String, String>> list = dbHelper.query("selected= ?", new String[] {
            "1"
        });
        if (list == null || list.isEmpty())
        {
            resetDefaults();
            return selectedTitles;
        }
        // Once set, this flag never goes back to false for the instance.
        hasSelected = true;
        int i = list.size();
        List<TitleInfo> titles = new ArrayList<>();
        for (int j = 0; j < i; j++)
        {
            TitleInfo titleinfo = new TitleInfo();
            titleinfo.setType(list.get(j).get("type"));
            titleinfo.setName(list.get(j).get("name"));
            titleinfo.setUrl(list.get(j).get("url"));
            titleinfo.setSelected(Integer.valueOf(list.get(j).get("selected")));
            // A missing or empty isclicked or isdiy column counts as 0.
            if (TextUtils.isEmpty(list.get(j).get("isclicked")))
            {
                titleinfo.setIsclicked(0);
            } else
            {
                titleinfo.setIsclicked(Integer.valueOf(list.get(j).get("isclicked")));
            }
            if (TextUtils.isEmpty(list.get(j).get("isdiy")))
            {
                titleinfo.setDiy(0);
            } else
            {
                titleinfo.setDiy(Integer.valueOf(list.get(j).get("isdiy")));
            }
            titles.add(titleinfo);
        }
        return titles;
    }

    public List<TitleInfo> getUnselectedTitles()
    {
        List<Map<String, String>> list = dbHelper.query("selected= ?", new String[] {
            "0"
        });
        List<TitleInfo> titles = new ArrayList<>();
        if (list == null || list.isEmpty())
        {
            // With no unselected rows, an instance that has read selected rows reports none, while
            // a fresh one falls back to the static defaults.
            if (hasSelected)
            {
                return titles;
            } else
            {
                return unselectedTitles;
            }
        } else
        {
            int i = list.size();
            int j = 0;
            while (j < i) 
            {
                TitleInfo titleinfo = new TitleInfo();
                titleinfo.setType(list.get(j).get("type"));
                titleinfo.setName(list.get(j).get("name"));
                titleinfo.setUrl(list.get(j).get("url"));
                titleinfo.setSelected(Integer.valueOf(list.get(j).get("selected")));
                titleinfo.setIsclicked(TextUtils.isEmpty(list.get(j).get("isclicked")) ? 0
                        : Integer.valueOf(list.get(j).get("isclicked")));
                if (TextUtils.isEmpty(list.get(j).get("isdiy")))
                {
                    titleinfo.setDiy(0);
                } else
                {
                    titleinfo.setDiy(Integer.valueOf(list.get(j).get("isdiy")));
                }
                titles.add(titleinfo);
                j++;
            }
            return titles;
        }
    }

    public void selectTitles(List<TitleInfo> list)
    {
        for (int i = 0; i < list.size(); i++)
        {
            TitleInfo titleinfo = list.get(i);
            // Each element is marked selected before insertion, so the caller's own objects
            // change. The list must be non-null.
            titleinfo.setSelected(Integer.valueOf(0x1));
            dbHelper.insert(titleinfo);
        }

    }

    public void unselectTitles(List<TitleInfo> list)
    {
        if (list != null)
        {
            for (int i = 0; i < list.size(); i++)
            {
                TitleInfo titleinfo = list.get(i);
                titleinfo.setSelected(Integer.valueOf(0));
                dbHelper.insert(titleinfo);
            }

        }
    }

    private void resetDefaults()
    {
        // The delete runs first, so the table holds only what the two default lists write.
        clearTitles();
        selectTitles(selectedTitles);
        unselectTitles(unselectedTitles);
    }
}
