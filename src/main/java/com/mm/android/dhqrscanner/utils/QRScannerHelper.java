package com.mm.android.dhqrscanner.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.WindowManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Shared settings and helpers of the scanner: the zxing hints, the screen and preview sizes and
 * the picture loading.
 */
public class QRScannerHelper {
    /** Decodes QR codes and the 1D formats, trying harder, as UTF-8. */
    public static final Map<DecodeHintType, Object> DECODEHINTS = new EnumMap<>(DecodeHintType.class);
    /** Encodes as UTF-8 with high error correction and a one-module margin. */
    public static final Map<EncodeHintType, Object> ENCODEHINTS = new EnumMap<>(EncodeHintType.class);

    static {
        List<BarcodeFormat> formats = Arrays.asList(BarcodeFormat.QR_CODE, BarcodeFormat.CODABAR,
                BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.EAN_8,
                BarcodeFormat.EAN_13, BarcodeFormat.ITF, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E);
        DECODEHINTS.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        DECODEHINTS.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        DECODEHINTS.put(DecodeHintType.CHARACTER_SET, "utf-8");
        ENCODEHINTS.put(EncodeHintType.CHARACTER_SET, "utf-8");
        ENCODEHINTS.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        ENCODEHINTS.put(EncodeHintType.MARGIN, 1);
    }

    public static boolean isPortOrientation(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static Point getScreenResolution(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        return point;
    }

    /**
     * The supported preview size nearest in shape to the wanted one, the larger on a tie; the wanted
     * size itself when supported; null when the camera lists none.
     */
    public static Point findBestPreviewSizeValue(List<Camera.Size> sizes, Point wanted) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        double wantedRatio = (double) wanted.x / wanted.y;
        Camera.Size best = null;
        double bestDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            if (size.width == wanted.x && size.height == wanted.y) {
                return new Point(size.width, size.height);
            }
            double diff = Math.abs((double) size.width / size.height - wantedRatio);
            if (best == null || diff < bestDiff
                    || (diff == bestDiff && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        return new Point(best.width, best.height);
    }

    /**
     * Of the comma-separated zoom values (in whole units), the one in tenths nearest to the wanted
     * zoom; the wanted zoom when none parses.
     */
    public static int findBestMotZoomValue(CharSequence values, int tenDesiredZoom) {
        int best = tenDesiredZoom;
        int bestDiff = Integer.MAX_VALUE;
        for (String value : values.toString().split(",")) {
            try {
                int tenValue = (int) (10.0 * Double.parseDouble(value.trim()));
                if (Math.abs(tenDesiredZoom - tenValue) < bestDiff) {
                    best = tenValue;
                    bestDiff = Math.abs(tenDesiredZoom - tenValue);
                }
            } catch (NumberFormatException ignored) {
            }
        }
        return best;
    }

    /**
     * The picture at path, scaled down by powers of two while both sides stay at least 800 pixels;
     * null when it can't be read.
     */
    public static Bitmap getDecodeBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= 800 && options.outHeight / (sampleSize * 2) >= 800) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
