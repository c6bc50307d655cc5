/*
 * Opens browser.db through SQLiteOpenHelper and creates every table at version 1. Other stores
 * each make their own instance and reach the database through getDatabase.
 */
package com.oa.eastfirst.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database: channels, bookmarks, history, favorites, downloads, pages saved to the
 * home screen and the cached news lists.
 */
public class DbProvider extends SQLiteOpenHelper {
    static final String DB_NAME = "browser.db";

    public DbProvider(Context context) {
        super(context, DB_NAME, null, 1);
    }

    public SQLiteDatabase getDatabase() {
        // SQLiteOpenHelper keeps the database open once it has been opened, so repeated calls are
        // cheap; the first call creates the file and runs onCreate.
        return getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE title (_id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, name TEXT,"
                + " url TEXT, selected INTEGER, isclicked INTEGER, isdiy INTEGER)");
        db.execSQL("CREATE TABLE bookmark (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT,"
                + " url TEXT, time TEXT)");
        db.execSQL("CREATE TABLE history (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT,"
                + " url TEXT, time TEXT)");
        db.execSQL("CREATE TABLE favorite (_id INTEGER PRIMARY KEY AUTOINCREMENT, topic TEXT,"
                + " url TEXT, time INTEGER, info TEXT)");
        db.execSQL("CREATE TABLE download (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " url TEXT UNIQUE ON CONFLICT REPLACE, path TEXT, name TEXT, size TEXT,"
                + " status TEXT, package_name TEXT)");
        db.execSQL("CREATE TABLE home_url (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " url TEXT UNIQUE ON CONFLICT REPLACE, title TEXT, favicon_url TEXT, favicon BLOB)");
        db.execSQL("CREATE TABLE news_cache (_id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT,"
                + " position INTEGER, rowkey TEXT, info TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
