/*
 * Forwards QR code creation, decoding and recognition to an IQRCodeProvider looked up through
 * LCRouter, so callers here need no direct tie to its implementation. One shared instance is
 * created lazily, and every call to instance() looks the provider up again. When no provider is
 * found, each method returns a fallback value instead of failing.
 */
package com.lc.base.helper;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.lc.base.router.LCRouter;
import com.lc.base.router.provider.IQRCodeProvider;

public class QRCodeHelper {
    public static QRCodeHelper sInstance;
    public IQRCodeProvider provider = null;


    /**
     * Because the lookup is redone on each call, a provider that becomes available after the first
     * call is still picked up.
     */
    public static QRCodeHelper instance() {
        if (null == sInstance) {
            sInstance = new QRCodeHelper();
        }
        sInstance.initProvider();
        return sInstance;
    }

    public final void initProvider() {
        provider = LCRouter.getInstance().navigatorServer(IQRCodeProvider.class);
    }

    public Bitmap createQRCode(String url, int size) {
        // Fallbacks differ by method: null for both bitmap methods and recodeQrCodeFormFile, an
        // empty string for decodeQrCode and recognizeQr, false for isDataUrl.
        if (null != provider) {
            return provider.createQRCode(url, size);
        }
        return null;
    }

    public Bitmap createQRCode(String url, Drawable logo, int size) {
        if (null != provider) {
            return provider.createQRCode(url, logo, size);
        }
        return null;
    }

    public String decodeQrCode(String url) {
        if (null != provider) {
            return provider.decodeQrCode(url);
        }
        return "";
    }

    public boolean isDataUrl(String url) {
        if (null != provider) {
            return provider.isDataUrl(url);
        }
        return false;
    }

    public String recodeQrCodeFormFile(String path) {
        if (null != provider) {
            return provider.recodeQrCodeFormFile(path);
        }
        return null;
    }

    public String recognizeQr(String qrCode) {
        if (null != provider) {
            return provider.recognizeQr(qrCode);
        }
        return "";
    }
}
