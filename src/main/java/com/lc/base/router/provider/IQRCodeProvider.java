/*
 * Router service contract for QR codes: creating a Bitmap from a URL at one size, with or without
 * a logo; decoding text from a URL, a file path or a result string; and checking for data URLs.
 */
package com.lc.base.router.provider;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IQRCodeProvider extends IProvider {
    Bitmap createQRCode(String url, int widthAndHeight);

    Bitmap createQRCode(String url, Drawable logo, int widthAndHeight);

    String decodeQrCode(String url);

    String recodeQrCodeFormFile(String path);

    boolean isDataUrl(String resultString);


    String recognizeQr(String result);
}
