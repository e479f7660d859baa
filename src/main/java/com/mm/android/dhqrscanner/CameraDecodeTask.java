/*
 * Decodes one preview frame as an AsyncTask. doInBackground reads the preview size from the
 * camera, rotates the frame a quarter turn in portrait as CameraDecodeHandler does, and asks the
 * DecodeListener for the text. start runs the task on the shared thread pool.
 */
package com.mm.android.dhqrscanner;

import android.content.Context;
import android.hardware.Camera;
import android.os.AsyncTask;

import com.mm.android.dhqrscanner.utils.QRScannerHelper;

public class CameraDecodeTask extends AsyncTask<Void, Void, String> {
    public Camera camera;
    public byte[] data;
    public Context context;
    public DecodeListener listener;

    public CameraDecodeTask(Context context, Camera camera, byte[] data, DecodeListener listener) {
        this.camera = camera;
        this.data = data;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        listener = null;
    }

    public CameraDecodeTask start() {
        // THREAD_POOL_EXECUTOR lets several tasks decode in parallel instead of queueing on the
        // default serial executor.
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return this;
    }

    /**
     * Cancels, with interruption, only while the task is still pending or running.
     */
    public void stopTask() {
        if (getStatus() != Status.FINISHED) {
            cancel(true);
        }
    }

    @Override
    public String doInBackground(Void... params) {
        // The camera is queried on the background thread, so it must still be open when the task
        // runs.
        Camera.Size size = camera.getParameters().getPreviewSize();
        int width = size.width;
        int height = size.height;
        byte[] bytes = data;
        if (QRScannerHelper.isPortOrientation(context)) {
            bytes = new byte[data.length];
            for (int h = 0; h < height; h++) {
                for (int w = 0; w < width; w++) {
                    bytes[w * height + height - h - 1] = data[w + h * width];
                }
            }
            int tmp = width;
            width = height;
            height = tmp;
        }
        // Returns null when there is no listener or when both attempts throw. The portRota false
        // attempt runs first, then the true one.
        String result = "";
        try {
            if (listener == null) return null;
            result = listener.onHandleData(bytes, width, height, false);
            return result;
        }
        catch (Exception e) {
            try {
                result = listener.onHandleData(bytes, width, height, true);
                return result;
            } catch (Exception e1) {
                return null;
            }
        }
    }

    public interface DecodeListener{
        String onHandleData(byte[] data, int width, int height, boolean portRota);
    }
}
