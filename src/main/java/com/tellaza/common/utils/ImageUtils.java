/*
 * Three independent image helpers. imageToBase64 reads a whole file into memory and encodes it.
 * returnBitmap loads a picture through Glide and answers through ImageCallback. saveImgToAlbum
 * creates a MediaStore entry and writes the bitmap into it as a PNG.
 */
package com.tellaza.common.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Image helpers: a file as Base64, a picture fetched by its address, a picture saved to the album.
 */
public class ImageUtils {

    public interface ImageCallback {
        void fail(String msg);

        void bitmap(Bitmap bitmap);
    }

    /** The file's bytes in Base64 (no line breaks); "" when it can't be read. */
    public static String imageToBase64(String path) {
        File file = new File(path);
        // The buffer is sized from file.length(), and the int cast limits this to files under 2
        // GB; a missing file gives length 0, then FileNotFoundException, then "".
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int off = 0;
            // A single read may return fewer bytes than asked, so the loop repeats until the
            // buffer is full or the stream ends.
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) break;
                off += n;
            }
        } catch (IOException e) {
            return "";
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static void returnBitmap(Context context, String url, ImageCallback callback) {
        // Glide ties the request to the context's lifecycle and delivers to this target on the
        // main thread; no handle is returned, so the caller cannot cancel it.
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                callback.bitmap(resource);
            }

            @Override
            public void onLoadFailed(android.graphics.drawable.Drawable errorDrawable) {
                // fail receives the requested URL, not an error text.
                callback.fail(url);
            }

            // The bitmap went to the caller, so nothing is held here to release.
            @Override
            public void onLoadCleared(android.graphics.drawable.Drawable placeholder) {
            }
        });
    }

    /** Saves the picture as a PNG in the pictures album; false when it can't be written. */
    public static boolean saveImgToAlbum(Bitmap bitmap, Context context) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // The RELATIVE_PATH column exists from Android 10.
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        // insert returns null when the provider refuses the new entry, which ends the save with
        // false.
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            // PNG is lossless, so the quality value of 100 has no effect; a null stream returns
            // false.
            return out != null && bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
