package com.mm.android.dhqrscanner.api;

import android.graphics.Bitmap;

/**
 * Reads a code from a picture.
 */
public interface IDecode {
    /** The text of the code in the picture, or null when there is none. */
    String scanPhoto(Bitmap bitmap);
}
