/*
 * Shows a camera preview inside a TextureView and saves captured images as compressed files. When
 * the preview surface becomes available, it starts a background HandlerThread and opens camera "0"
 * if the CAMERA permission is granted; once the device is open, the camera, the texture view and
 * requestCallback are handed to CameraSession. takePhoto stores the caller's callback and request
 * id and asks the session for a capture. Each captured image arrives in onDataBack and is written
 * and compressed on the camera thread, and its path is posted as message 1 to messageHandler,
 * which calls the stored TakePhotoCallback. release stops the session and quits the worker thread.
 */
package com.tellaza.rnmodule.takephoto;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.tellaza.rnmodule.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class LCCameraPreview extends LinearLayout {

    private Context context;

    private CameraSession cameraSession;
    /**
     * Stays null until the first onSurfaceTextureAvailable creates the worker thread; ImageSaver
     * jobs and camera callbacks run on this handler.
     */
    private Handler cameraHandler;
    private HandlerThread handlerThread;
    private Handler messageHandler;
    private View previewLayout;
    private TextureView textureView;
    private TakePhotoCallback takePhotoCallback;

    /**
     * Passed to CameraSession with each capture request; only the latest value is kept.
     */
    private Integer photoRequestId = 0;

    public LCCameraPreview(Context context) {
        super(context);
        this.context = context;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        previewLayout = layoutInflater.inflate(R.layout.camera_preview, null);
        textureView = previewLayout.findViewById(R.id.textureview_preview);
        // Bound to the looper of the thread that runs this constructor, so saved paths reach
        // TakePhotoCallback on that thread.
        messageHandler = new Handler(new MessageCallback());
        cameraSession = new CameraSession(context, messageHandler, new CameraSettings(context));
        textureView.setSurfaceTextureListener(surfaceTextureListener);
        // Clearing first keeps the inflated layout as the only child; start() repeats the same
        // pair of calls.
        removeAllViews();
        addView(previewLayout);
    }

    private RequestCallback requestCallback = new RequestCallback() {
        @Override
        public void onAFStateChanged(int afState) {
            super.onAFStateChanged(afState);
        }

        @Override
        public void onViewChange(int width, int height) {
            super.onViewChange(width, height);
        }

        @Override
        public void onDataBack(ImageReader imageReader) {
            // The Image is taken from the reader here and closed by ImageSaver once its bytes are
            // written, which frees a slot in the reader for the next capture.
            cameraHandler.post(new ImageSaver(imageReader.acquireNextImage()));
        }
    };

    /**
     * 释放方式
     */
    public void release() {
        cameraSession.release();
        if (handlerThread != null) {
            // quitSafely lets ImageSaver jobs already queued run before the looper stops. Clearing
            // the field makes the next surface availability start a fresh thread.
            handlerThread.quitSafely();
            handlerThread = null;
        }
    }

    /**
     * 开始
     */
    public void start() {
        removeAllViews();
        addView(previewLayout);
    }

    /**
     * 照相
     */
    public void takePhoto(int requestId, TakePhotoCallback callback) {
        this.takePhotoCallback = callback;
        this.photoRequestId = requestId;
        // The callback stored above is called only when message 1 arrives. A second call before
        // then replaces it, so only the latest caller receives the path.
        cameraSession.applyRequest(8, photoRequestId);
    }

    private class ImageSaver implements Runnable {

        private Image image;

        public ImageSaver(Image image) {
            this.image = image;
        }

        @Override
        public void run() {
            Log.d("LCCameraPreview", "正在保存图片");

            FileOutputStream fos = null;
            try {
                String path;
                // From API 30 on, files go to the app-specific external "Camera" directory; older
                // versions write to the shared public Pictures directory.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    File bigPath = context.getExternalFilesDir("Camera");
                    path = bigPath.getAbsolutePath();
                } else {
                    path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile().getAbsolutePath();
                }
                File file = new File(path, System.currentTimeMillis() + ".jpg");

                fos = new FileOutputStream(file);
                // Only plane 0 is read and its bytes are written unchanged, so the .jpg is valid
                // only if the reader produces encoded images such as JPEG.
                ByteBuffer buffer = image.getPlanes()[0].getBuffer();

                byte[] data = new byte[buffer.remaining()];
                buffer.get(data);

                fos.write(data);
                Log.d("LCCameraPreview", "压缩前文件大小" + file.length());
                // Luban's ignoreBy(100) leaves files under 100 KB uncompressed. launch()
                // compresses asynchronously, so the listener runs after this method has returned.
                Luban.with(context)
                        .load(file)
                        .ignoreBy(100)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                if (file != null) {
                                    // Message 1 carries the compressed file's path;
                                    // MessageCallback checks for this what value.
                                    Message message = Message.obtain(messageHandler, 1, file.getPath());
                                    message.sendToTarget();
                                    Log.d("LCCameraPreview", "压缩后文件大小" + file.length());
                                    Log.d("LCCameraPreview", "保存图片完成");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // In this method, file is the outer local variable, so a failed
                                // compression reports the uncompressed original file.
                                Message message = Message.obtain(messageHandler, 1, file.getPath());
                                message.sendToTarget();
                                Log.d("LCCameraPreview", "保存图片完成");
                            }
                        })
                        .launch();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (image != null) {
                    image.close();
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private CameraDevice.StateCallback deviceStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(@NonNull CameraDevice camera) {
            Log.d("LCCameraPreview", "相机已经打开");
            // Code 1 hands the opened device to the session before code 2 supplies the preview
            // target and requestCallback.
            cameraSession.applyRequest(1, camera);
            cameraSession.applyRequest(2, textureView, requestCallback);
        }

        @Override
        public void onDisconnected(@NonNull CameraDevice camera) {
            Log.d("LCCameraPreview", "相机连接断开");
            // Closing the device frees it; no reopen is attempted here, so the next attempt
            // happens only on another surface availability.
            camera.close();
        }

        @Override
        public void onError(@NonNull CameraDevice camera, int error) {
            Log.d("LCCameraPreview", "相机打开失败");
            camera.close();
        }
    };

    private TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        @SuppressLint("MissingPermission")
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            Log.d("LCCameraPreview", "onSurfaceTextureAvailable");
            //开启工作线程
            if (handlerThread == null) {
                // Created only once; later surface availability reuses this thread until release()
                // clears it.
                handlerThread = new HandlerThread("Ceamera3");
                handlerThread.start();
                cameraHandler = new Handler(handlerThread.getLooper());
            }
            CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);

            try {
                //检查是否有权限
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    // Without the permission, no open is attempted and no callback fires, so the
                    // preview stays blank.
                    cameraManager.openCamera("0", deviceStateCallback, cameraHandler);
                }
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            Log.d("LCCameraPreview", "onSurfaceTextureSizeChanged");
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            Log.d("LCCameraPreview", "onSurfaceTextureDestroyed");
            // Returning false tells TextureView not to release the SurfaceTexture itself.
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

        }
    };

    private class MessageCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            // Only message 1, the saved-file path, is handled; other what values are ignored.
            if (msg.what == 1) {
                String path = (String) msg.obj;
                if (takePhotoCallback != null) {
                    takePhotoCallback.onDataBack(path);
                }
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // for a plain Handler.
            return false;
        }
    }

}
