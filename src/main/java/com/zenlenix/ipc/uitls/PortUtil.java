package com.zenlenix.ipc.uitls;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.zenlenix.ipc.SocketBus;
import com.zenlenix.ipc.data.CommonData;

import java.io.File;

public class PortUtil {
    public static final String ROOT_PATH = "";
    /**
     * Ends with a file separator, so a file name can be appended directly.
     */
    public static String documentsPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + File.separator;

    public static int DEFAULT_PORT = 52096;

    public static int getPort() {
        if(SocketBus.getInstance().mContext==null) return -1;
        Uri uri = Uri.parse("content://" + CommonData.PROVIDER_URL +"/" + CommonData.TABLE_NAME);
        Log.i("PortUtil","getPort uri:" +uri.getPath());
        // Rows come sorted by _id ascending and only the first is read, taking column 1 as a long
        // narrowed to int; a null cursor or no rows gives -1.
        Cursor cursor = SocketBus.getInstance().mContext.getContentResolver().query(uri, null, null, null, "_id asc");
        int port = -11;
        if (cursor != null && cursor.moveToNext()) {
            port = (int) cursor.getLong(1);
            cursor.close();
            return port;
        }
        if (cursor != null) cursor.close();
        return -1;
    }


    public static void setPort(long port) {
        if(SocketBus.getInstance().mContext==null) return;
        Uri uri = Uri.parse("content://" + CommonData.PROVIDER_URL + "/" + CommonData.TABLE_NAME);
        Log.i("PortUtil","setPort uri:" +uri.getPath() +",port:" + port);
        ContentResolver resolver = SocketBus.getInstance().mContext.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("port", port);
        // This inserts rather than updates, while getPort reads only the lowest _id row, so the
        // value it sees depends on how the provider handles repeated inserts.
        resolver.insert(uri, values);
    }
}
