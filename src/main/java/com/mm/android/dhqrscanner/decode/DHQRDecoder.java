/*
 * Takes a bitmap's ARGB pixels, turns them into zxing luminance, binarizes them and runs the
 * multi-format reader with the shared decode hints.
 */
package com.mm.android.dhqrscanner.decode;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.mm.android.dhqrscanner.api.IDecode;
import com.mm.android.dhqrscanner.utils.QRScannerHelper;

/**
 * Reads a QR code or barcode from a picture with zxing.
 */
public class DHQRDecoder implements IDecode {
    @Override
    public String scanPhoto(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // The stride equals the width, so rows are packed end to end; a 640x480 bitmap fills
        // 307200 ints.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))),
                    QRScannerHelper.DECODEHINTS);
            return result.getText();
        } catch (Exception e) {
            return null;
        }
    }
}
