package com.mm.android.dhqrscanner.encode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.mm.android.dhqrscanner.api.IEncode;
import com.mm.android.dhqrscanner.utils.QRScannerHelper;

public class DHQREncoder
  implements IEncode
{
  /**
   * Draws a square of side paramInt1, using paramInt2 for set modules and paramInt3 for the rest.
   * Any exception, including an encoding failure, returns null.
   */
  @Override
  public Bitmap buildQRCode(String paramString, int paramInt1, int paramInt2, int paramInt3)
  {
    try
    {
      BitMatrix localBitMatrix = new MultiFormatWriter()
          .encode(paramString, BarcodeFormat.QR_CODE, paramInt1, paramInt1, QRScannerHelper.ENCODEHINTS);
      int[] pixels = new int[paramInt1 * paramInt1];
      for (int y = 0; y < paramInt1; y++)
      {
        for (int x = 0; x < paramInt1; x++)
        {
          if (localBitMatrix.get(x, y)) {
            // Row-major index. With size 200, x=3 and y=2 maps to 403.
            pixels[y * paramInt1 + x] = paramInt2;
          } else {
            pixels[y * paramInt1 + x] = paramInt3;
          }
        }
      }
      Bitmap localBitmap = Bitmap.createBitmap(paramInt1, paramInt1, Bitmap.Config.ARGB_8888);
      localBitmap.setPixels(pixels, 0, paramInt1, 0, 0, paramInt1, paramInt1);
      return localBitmap;
    }
    catch (Exception localException)
    {
      return null;
    }
  }
}
