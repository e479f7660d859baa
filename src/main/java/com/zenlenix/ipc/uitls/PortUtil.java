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
     * Ends with a separator, so it can be passed directly as FileUtil's path.
     */
    public static String documentsPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + File.separator;

    public static int DEFAULT_PORT = 52096;

    public static int getPort() {
        if(SocketBus.getInstance().mContext==null) return -1;
        Uri uri = Uri.parse("content://" + CommonData.PROVIDER_URL +"/" + CommonData.TABLE_NAME);
        Log.i("PortUtil","getPort uri:" +uri.getPath());
        Cursor userCursor = SocketBus.getInstance().mContext.getContentResolver().query(uri, null, null, null, "_id asc");
        int packageNameColumn = -11;
        if (userCursor != null && userCursor.moveToNext()) {
            // Takes column 1 of the first row in _id order, narrowed from long to int.
            packageNameColumn = (int) userCursor.getLong(1);
            userCursor.close();
            return packageNameColumn;
        }
        if (userCursor != null) userCursor.close();
        return -1;
    }


    /**
     * Does nothing when there is no context; otherwise passes the value to the provider's insert
     * under the "port" key.
     */
    public static void setPort(long i) {
        if(SocketBus.getInstance().mContext==null) return;
        Uri uri = Uri.parse("content://" + CommonData.PROVIDER_URL + "/" + CommonData.TABLE_NAME);
        Log.i("PortUtil","setPort uri:" +uri.getPath() +",port:" + i);
        ContentResolver operate = SocketBus.getInstance().mContext.getContentResolver();
        ContentValues newPort = new ContentValues();
        newPort.put("port", i);
        operate.insert(uri, newPort);
    }
}
