package com.tellaza.common.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Taking a photo with the camera app into a file of the photo folder, and finding a picked
 * picture's file path.
 */
public class ImageUtil {
    private final Activity activity;
    private final File folder;
    private File photo;

    public ImageUtil(Activity activity, File folder) {
        this.activity = activity;
        this.folder = folder;
    }

    /** The folder photos are taken into: "installer" in the shared pictures folder. */
    public static File getPhotoFolder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "installer");
    }

    /** Starts the camera app to take a photo into a new file; the result comes with requestCode. */
    public void captureReal(int requestCode) {
        folder.mkdirs();
        photo = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getFileContentUrl(activity, photo));
        activity.startActivityForResult(intent, requestCode);
    }

    /** The file of the last photo, or null when none was taken or it wasn't written. */
    public File getPhoto() {
        return photo != null && photo.exists() ? photo : null;
    }

    public static Uri getFileContentUrl(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /** The file path behind a picked item's uri, or null when it has none. */
    public static String getImageAbsolutePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }
}
