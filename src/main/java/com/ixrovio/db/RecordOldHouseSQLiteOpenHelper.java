/*
 * Creates and opens recordsOldHouse.db, whose one table keeps past second-hand house searches as
 * text rows numbered by an autoincrement id.
 */
package com.ixrovio.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Search history of the second-hand house search: table recordsOldHouse(name), read and written
 * by SearchOldHousePersenter.
 */
public class RecordOldHouseSQLiteOpenHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "recordsOldHouse.db";
    private static final int DB_VERSION = 1;

    public RecordOldHouseSQLiteOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // name has no unique constraint, so a repeated search is stored again unless the caller
        // checks first.
        db.execSQL("create table recordsOldHouse(id integer primary key autoincrement, name varchar(200))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
