/*
 * Launches photo capture and album picking through an IAct host, using the request codes defined
 * here so results can be told apart. Capture first asks for camera permission. On approval it
 * creates an empty, timestamp-named JPEG in photoDir and passes its URI to the camera as the
 * output target. The photo field keeps that file, so the host can read it through getPhoto when
 * the result arrives.
 */
package com.lc.base.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.lc.base.permission.PermissionHelper;
import com.lc.base.permission.Permissions;
import com.lc.base.permission.lcpermission.PermissionListener;
import com.lc.btl.lf.IAct;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TakePhotoHelper {
    /**
     * Default request code for camera capture; it must differ from ALBUM_REQUEST_CODE for results
     * to be told apart.
     */
    public static final int CAPTURE_PHOTO_REQUEST_CODE = 1160;
    public static final int ALBUM_REQUEST_CODE = 1170;

    // 拍照
    public boolean captureAllowed = true;

    /**
     * Directory for captured photos; createPhotoFile creates it if it is missing, and refuses to
     * run when it is null.
     */
    public File photoDir;

    /**
     * The file the camera writes into for the latest capture; it is null after a failed
     * createPhotoFile.
     */
    public File photo;

    public IAct host;

    public TakePhotoHelper(IAct host, File photoDir) {
        this.host = host;
        this.photoDir = photoDir;
    }

    /**
     * The file must lie under a path configured for the app's FileProvider authority, otherwise
     * getUriForFile throws IllegalArgumentException.
     */
    public static Uri getFileContentUrl(Context context, File file) {
        return FileProvider.getUriForFile(context, Util.getFileProviderName(context), file);
    }

    public void album() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        host.startActivityForResult(intent, ALBUM_REQUEST_CODE);
    }

    /**
     * Returns captureAllowed as it stands when requestPermissions returns. If the listener runs
     * later, it updates the flag only for later reads.
     */
    public boolean capture() {
        PermissionHelper.requestPermissions(host,
                Permissions.PERMISSIONS_CAMERA, new PermissionListener() {
                    @Override
                    public boolean onDenied(boolean neverAskAgain) {
                        captureAllowed = false;
                        return super.onDenied(neverAskAgain);
                    }

                    @Override
                    public void onPassed() {
                        captureAllowed = captureWithRequestCode(CAPTURE_PHOTO_REQUEST_CODE);
                    }
                });
        return captureAllowed;
    }

    /**
     * Returns false with a toast if there is no camera or the target file cannot be created;
     * otherwise it launches the camera with EXTRA_OUTPUT pointing at photo.
     */
    public final boolean captureWithRequestCode(int requestCode) {
        if (!DeviceHelper.hasCamera(host.getActivity())) {
            ToastHelper.makeToast("启动相机失败");
            return false;
        }
        createPhotoFile();
        if (photo == null) {
            ToastHelper.makeToast("启动相机失败");
            return false;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(
                    host.getContext(),
                    Util.getFileProviderName(host.getContext()),
                    photo);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(photo);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        host.startActivityForResult(intent, requestCode);
        return true;
    }

    /**
     * Only prepares the target file once permission is granted; it does not launch the camera.
     */
    public final void requestCameraPermission() {
        PermissionHelper.requestPermissions(host,
                Permissions.PERMISSIONS_CAMERA, new PermissionListener() {
                    @Override
                    public void onPassed() {
                        createPhotoFile();
                    }
                });
    }

    /**
     * The file name follows "yyyy_MM_dd_HH_mm_ss" plus ".jpg", so two calls within the same second
     * target the same file. The older file is deleted and recreated empty.
     */
    @SuppressLint("SimpleDateFormat")
    public final void createPhotoFile() {
        if (photoDir == null) {
            photo = null;
            ToastHelper.makeToast("未指定存储目录");
            return;
        }
        if (!photoDir.exists()) {
            photoDir.mkdirs();
        }
        String fileName = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.CHINESE)
                .format(new Date());
        photo = new File(photoDir, fileName + ".jpg");
        if (photo.exists()) {
            photo.delete();
        }
        try {
            photo.createNewFile();
        } catch (IOException e) {
            // Clearing photo on failure is what captureWithRequestCode checks to abort the launch.
            photo = null;
            e.printStackTrace();
        }
    }

    public File getPhoto() {
        return photo;
    }

    public void setPhoto(File photo) {
        this.photo = photo;
    }
    /**
     * Same album pick, with a caller-chosen request code.
     */
    public void album(int album) {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        host.startActivityForResult(intent, album);
    }

    /**
     * Same flow as capture(), but the camera result comes back under the given request code.
     */
    public boolean capture(int requestCode) {
        PermissionHelper.requestPermissions(host,
                Permissions.PERMISSIONS_CAMERA, new PermissionListener() {
                    @Override
                    public boolean onDenied(boolean neverAskAgain) {
                        captureAllowed = false;
                        return super.onDenied(neverAskAgain);
                    }

                    @Override
                    public void onPassed() {
                        captureAllowed = captureWithRequestCode(requestCode);
                    }
                });
        return captureAllowed;
    }

}
