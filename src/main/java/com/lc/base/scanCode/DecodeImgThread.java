/*
 * Decodes a barcode or QR code from an image file and reports the outcome to a DecodeImgCallback.
 * run loads a downsampled copy through decodeSampledBitmap, which takes its sample factor from
 * calculateInSampleSize. It then copies the pixels into a ZXing luminance source and decodes with
 * the formats in DecodeFormatManager.DECODE_FORMATS. The callbacks fire on the thread that runs
 * run, so after start they run off the main thread.
 */
package com.lc.base.scanCode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.lc.base.log.Logs;

import java.util.Hashtable;
import java.util.Vector;

public class DecodeImgThread extends Thread {
    public String path;
    public DecodeImgCallback callback;

    public DecodeImgThread(String path, DecodeImgCallback callback) {
        this.path = path;
        this.callback = callback;
    }

    /**
     * Returns a power of two, at least 1, by halving width and then height while each stays at or
     * above its target. For a 1600x1200 image and a 400x400 target, the first pass gives 800x600
     * and a factor of 2. The second pass gives a width of 400 but a height of 300, so the result
     * is 2.
     */
    public static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // 宽高逐次减半，直到任一边小于目标尺寸
        while (true) {
            // Height is halved only when the halved width still qualifies. A failed bounds read
            // leaves outWidth at -1, which stays -1 after the shift, so the result is 1.
            if ((width >>= 1) >= reqWidth) {
                if ((height >>= 1) >= reqHeight) {
                    inSampleSize <<= 1;
                    continue;
                }
            }
            break;
        }
        return inSampleSize;
    }

    /**
     * Returns null when the file cannot be decoded, and run treats that as a failure.
     */
    public static Bitmap decodeSampledBitmap(String imgPath, int reqWidth, int reqHeight) {
        // 首先不加载图片,仅获取图片尺寸
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // 当inJustDecodeBounds设为true时,不会加载图片仅获取图片尺寸信息
        options.inJustDecodeBounds = true;
        // 此时仅会将图片信息会保存至options对象内,decode方法不会返回bitmap对象
        BitmapFactory.decodeFile(imgPath, options);
        // 计算压缩比例,如inSampleSize=4就是把图片的长宽各压缩为原来的1/4
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // 当inJustDecodeBounds设为false时,BitmapFactory.decode...就会返回图片对象了
        options.inJustDecodeBounds = false;
        // 利用计算的比例值获取压缩后的图片对象
        return BitmapFactory.decodeFile(imgPath, options);
    }

    @Override
    public void run() {
        super.run();
        // An empty path or a null callback ends the thread without any callback, so a caller
        // waiting for an outcome gets none.
        if (TextUtils.isEmpty(path) || callback == null) {
            return;
        }
        // A 1600x1200 file becomes an 800x600 bitmap, so the pixel array holds 480000 ints instead
        // of 1920000.
        Bitmap scanBitmap = decodeSampledBitmap(path, 400, 400);
        if (scanBitmap == null) {
            callback.onImageDecodeFailed();
            return;
        }
        int width = scanBitmap.getWidth();
        int height = scanBitmap.getHeight();
        int[] pixels = new int[width * height];
        scanBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        RGBLuminanceSource rgbLuminanceSource = new RGBLuminanceSource(width, height, pixels);

        MultiFormatReader multiFormatReader = new MultiFormatReader();

        // 解码的参数
        Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>(2);
        // 可以解析的编码类型
        Vector<BarcodeFormat> decodeFormats = new Vector<BarcodeFormat>();
        decodeFormats.addAll(DecodeFormatManager.DECODE_FORMATS);
        // 设置解析配置参数
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);

        // 设置可以解析的字符集
        hints.put(DecodeHintType.CHARACTER_SET, "UTF8");
        multiFormatReader.setHints(hints);

        // 开始对图像资源解码
        Result rawResult = null;

        // decode throws when it finds no code, so rawResult stays null and the failure callback
        // runs.
        try {
            rawResult = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(
                            rgbLuminanceSource)), hints);
            Logs.base.i("解析结果", rawResult.getText());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (rawResult != null) {
            callback.onImageDecodeSuccess(rawResult);
        } else {
            callback.onImageDecodeFailed();
        }
    }

}
