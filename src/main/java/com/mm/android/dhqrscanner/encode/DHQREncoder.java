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
   * Draws a square of side size, using onColor for set modules and offColor for the rest.
   * Any exception, including an encoding failure, returns null.
   */
  @Override
  public Bitmap buildQRCode(String content, int size, int onColor, int offColor)
  {
    try
    {
      BitMatrix bitMatrix = new MultiFormatWriter()
          .encode(content, BarcodeFormat.QR_CODE, size, size, QRScannerHelper.ENCODEHINTS);
      int[] pixels = new int[size * size];
      for (int y = 0; y < size; y++)
      {
        for (int x = 0; x < size; x++)
        {
          if (bitMatrix.get(x, y)) {
            // Row-major index. With size 200, x=3 and y=2 maps to 403.
            pixels[y * size + x] = onColor;
          } else {
            pixels[y * size + x] = offColor;
          }
        }
      }
      Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
      bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
      return bitmap;
    }
    catch (Exception e)
    {
      return null;
    }
  }
}
