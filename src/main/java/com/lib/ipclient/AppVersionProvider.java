/*
 * Exposes one SQLite table of app and SDK versions through a content provider. Query, update and
 * insert resolve the URI through a shared static UriMatcher and act on that table; delete reports
 * zero rows and getType returns null. attachInfo registers each semicolon-separated authority the
 * provider is declared with, so URIs using the real authority match. onCreate builds the database
 * helper that every table operation depends on. After class setup, every add to or match on the
 * matcher is synchronized on it, because one static matcher is shared by all instances and
 * threads.
 */
package com.lib.ipclient;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AppVersionProvider extends ContentProvider {

    public static final String TAG = "AppVersionProvider";

    /**
     * A URI matches only with authority PROVIDER_URL or this provider's declared authority, and path
     * "ipconfig_appversion".
     */
    public static UriMatcher MATCHER;
    public static String PROVIDER_URL = ".appversionprovider";

    private DBAppVersionHelper dbOpenHelper;

    public static final int APPVERSION = 1;

    static {
        // The root URI gets NO_MATCH, so only the table path resolves to APPVERSION.
        MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        // PROVIDER_URL starts with a dot, so this entry matches only a URI whose authority is
        // exactly that string.
        MATCHER.addURI(PROVIDER_URL,DBAppVersionHelper.TABLE_NAME,APPVERSION);
    }

    /**
     * Returns null for an unmatched URI or a failed insert; otherwise returns the new row's URI
     * after notifying its observers.
     */
    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        synchronized (MATCHER) {
            MATCHER.addURI(PROVIDER_URL,DBAppVersionHelper.TABLE_NAME,APPVERSION);
        }
        switch (matchUri(uri)){
            case APPVERSION:
                SQLiteDatabase appversionWrite = dbOpenHelper.getReadableDatabase();
                long insertId = appversionWrite.insert(DBAppVersionHelper.TABLE_NAME, null, values);
                // SQLiteDatabase.insert returns -1 on failure, so only a real row id produces a
                // URI. For example, row id 7 gives the request URI with /7 appended.
                if (insertId > 0) {
                    Uri insertUri = ContentUris.withAppendedId(uri, insertId);
                    getContext().getContentResolver().notifyChange(insertUri, null);
                    return insertUri;
                }
                break;
            default:
                return null;
        }

        return null;
    }

    /**
     * Query, update and insert all use this helper, so it must exist before any of them is served.
     * Returning true reports a successful start.
     */
    @Override
    public boolean onCreate() {
        dbOpenHelper = new DBAppVersionHelper(getContext());
        return true;
    }

    /**
     * The entries are added before super.attachInfo, which calls onCreate, so each declared
     * authority matches before the provider serves a URI. An authority string such as
     * "a.app;b.app" adds two entries.
     */
    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        if (info != null && info.authority != null) {
            synchronized (MATCHER) {
                for (String authority : info.authority.split(";")) {
                    MATCHER.addURI(authority, DBAppVersionHelper.TABLE_NAME, APPVERSION);
                }
            }
        }
        super.attachInfo(context, info);
    }

    /**
     * Takes the same lock as the writers in insert and attachInfo, so a match never sees a
     * half-added entry.
     */
    private static int matchUri(Uri uri) {
        synchronized (MATCHER) {
            return MATCHER.match(uri);
        }
    }

    /**
     * Unmatched URIs are logged and yield null. Matched ones query the whole table with the
     * caller's projection, selection and sort order, without grouping.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase appversionWrite = dbOpenHelper.getWritableDatabase();
        switch (matchUri(uri)) {
            case APPVERSION:
                return appversionWrite.query(DBAppVersionHelper.TABLE_NAME,projection,selection,selectionArgs,null,null,sortOrder);
            default:
                Log.e(TAG,"can't match the uri");
                return null;
        }
    }

    /**
     * Returns the number of rows changed, or 0 after logging when the URI does not match.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase appversionWrite = dbOpenHelper.getWritableDatabase();
        switch (matchUri(uri)) {
            case APPVERSION:
                return appversionWrite.update(DBAppVersionHelper.TABLE_NAME,values,selection,selectionArgs);
            default:
                Log.e(TAG,"can't match the uri");
                return 0;
        }
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }
}
