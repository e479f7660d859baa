package com.mm.android.dhqrscanner.api;

import android.graphics.Bitmap;

/**
 * Draws a QR code picture.
 */
public interface IEncode {
    /** A square of side size, onColor for set modules and offColor for the rest; null on failure. */
    Bitmap buildQRCode(String content, int size, int onColor, int offColor);
}
