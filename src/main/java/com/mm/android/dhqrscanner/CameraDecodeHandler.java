/*
 * Decodes camera frames on the looper it is given. Each DECODE_DATA message carries a frame and
 * its size. The frame is rotated a quarter turn in portrait, passed to the DecodeListener, and
 * answered with a RESULT_SUCCESS message on resultHandler holding the decoded text. The last
 * unrotated frame stays in data for the receiver to read with getData.
 */
package com.mm.android.dhqrscanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mm.android.dhqrscanner.utils.QRScannerHelper;

public class CameraDecodeHandler extends Handler {

    public static final int DECODE_DATA = 1;
    public static final int RESULT_SUCCESS = 2;

    public  byte[] data;

    public byte[] getData(){
        return data;
    }

    public Context context;
    public DecodeListener listener;
    public Handler resultHandler;

    public interface DecodeListener{
        String onHandleData(byte[] data, int width, int height, boolean portRota);
    }

    public CameraDecodeHandler(Context context, Looper looper, Handler resultHandler, DecodeListener listener) {
        super(looper);
        this.context = context;
        this.listener = listener;
        this.resultHandler = resultHandler;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what){
            case DECODE_DATA:
                // A null frame is dropped without any reply to resultHandler.
                byte[] bytes = (byte[]) msg.obj;
                if(bytes == null){
                    return;
                }
                data = bytes;
                int width = msg.arg1;
                int height = msg.arg2;
                // Source pixel (x, y) goes to row x, column height-1-y of a height-wide image, a
                // clockwise quarter turn; only the first width*height bytes are written. For
                // example, with width 4 and height 2, source index 1 (x 1, y 0) lands at 1*2+2-0-1
                // = 3.
                if (QRScannerHelper.isPortOrientation(context)) {
                    // rotate the frame into a new buffer; the original stays in data
                    bytes = new byte[data.length];
                    for (int y = 0; y < height; y++) {
                        for (int x = 0; x < width; x++)
                            bytes[x * height + height - y - 1] = data[x + y * width];
                    }
                    // The dimensions are swapped to describe the rotated image.
                    int tmp = width;
                    width = height;
                    height = tmp;
                }
                String resultStr = "";
                if(listener != null) {
                    // If the first attempt throws, it is retried with portRota true, and a second
                    // failure gives an empty string. When a listener exists, a reply is sent
                    // either way, which lets the receiver re-arm on empty text.
                    try {
                        resultStr = listener.onHandleData(bytes, width, height, false);
                    } catch (Exception e) {
                        try {
                            resultStr = listener.onHandleData(bytes, width, height, true);
                        } catch (Exception e1) {
                            resultStr = "";
                        }
                    }
                    resultHandler.sendMessage(resultHandler.obtainMessage(RESULT_SUCCESS, resultStr));
                }
                break;
            default:

        }
    }
}
