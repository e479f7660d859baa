package com.mm.android.dhqrscanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lc.base.router.provider.IQRCodeProvider;
import com.mm.android.dhqrscanner.decode.DHQRDecoder;
import com.mm.android.dhqrscanner.encode.DHQREncoder;
import com.mm.android.dhqrscanner.utils.QRScannerHelper;

/**
 * The QR service that QRCodeHelper finds through the router: draws QR codes (black on white,
 * optionally with a logo in the middle) and reads them from pictures.
 */
@Route(path = "/dhqrscanner/QRCodeProvider")
public class QRCodeProvider implements IQRCodeProvider {
    @Override
    public void init(Context context) {
    }

    @Override
    public Bitmap createQRCode(String url, int widthAndHeight) {
        return new DHQREncoder().buildQRCode(url, widthAndHeight, Color.BLACK, Color.WHITE);
    }

    @Override
    public Bitmap createQRCode(String url, Drawable logo, int widthAndHeight) {
        Bitmap bitmap = createQRCode(url, widthAndHeight);
        if (bitmap == null || logo == null) {
            return bitmap;
        }
        // The logo covers a fifth of the side; high error correction keeps the code readable.
        int side = widthAndHeight / 5;
        int left = (widthAndHeight - side) / 2;
        Canvas canvas = new Canvas(bitmap);
        logo.setBounds(left, left, left + side, left + side);
        logo.draw(canvas);
        return bitmap;
    }

    /** Reads the code in a picture given as a data URL or a file path; null when there is none. */
    @Override
    public String decodeQrCode(String url) {
        if (isDataUrl(url)) {
            byte[] bytes = Base64.decode(url.substring(url.indexOf(',') + 1), Base64.DEFAULT);
            return new DHQRDecoder().scanPhoto(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        }
        return recodeQrCodeFormFile(url);
    }

    @Override
    public String recodeQrCodeFormFile(String path) {
        return new DHQRDecoder().scanPhoto(QRScannerHelper.getDecodeBitmap(path));
    }

    @Override
    public boolean isDataUrl(String resultString) {
        return resultString != null && resultString.startsWith("data:image") && resultString.contains(",");
    }

    @Override
    public String recognizeQr(String result) {
        return result == null ? "" : result.trim();
    }
}
