/*
 * Creates and opens records.db, whose one table keeps past new-house searches as text rows
 * numbered by an autoincrement id.
 */
package com.ixrovio.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Search history of the new-house search: table records(name), read and written by SearchPersenter.
 */
public class RecordSQLiteOpenHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "records.db";
    /**
     * A schema change needs a higher version here; existing installs then get onUpgrade, which
     * does nothing.
     */
    private static final int DB_VERSION = 1;

    public RecordSQLiteOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table records(id integer primary key autoincrement, name varchar(200))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
