/*
 * Opens the ipconfig_appversion.db database at schema version 1. On first open it creates a single
 * table with an autoincrement _id, a non-null appVersion string and a non-null integer sdkVersion.
 * The column constants name those two value columns for callers building ContentValues.
 */
package com.lib.ipclient;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

public class DBAppVersionHelper extends SQLiteOpenHelper {

    /**APP_VERSION*/
    public static final String TABLE_NAME = "ipconfig_appversion";
    public static final String APPVERSION = "appVersion";
    public static final String SDKVERSION = "sdkVersion";
    public static final String DB_NAME = "ipconfig_appversion.db";

    /**
     * SQLite does not enforce the VARCHAR length, so appVersion values longer than 40 characters
     * are still stored.
     */
    private static final String SQL = "CREATE TABLE " +
            TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, appVersion  VARCHAR(40) NOT NULL, sdkVersion INTEGER NOT NULL);";

    public DBAppVersionHelper(Context context){
        // Schema version 1 with the default cursor factory.
        this(context,DB_NAME, null,1);
    }
    public DBAppVersionHelper(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
