/*
 * Decodes an image file off the main thread: start runs doInBackground, which loads a bitmap from
 * path and returns the text the decoder reads from it, as the task result.
 */
package com.mm.android.dhqrscanner.decode;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.mm.android.dhqrscanner.api.IDecode;
import com.mm.android.dhqrscanner.utils.QRScannerHelper;

public class PhotoDecodeTask
  extends AsyncTask<Void, Void, String>
{
  public IDecode decoder = new DHQRDecoder();
  public String path;
  
  public PhotoDecodeTask(String path)
  {
    this.path = path;
  }
  
  public PhotoDecodeTask start()
  {
    // The thread pool executor lets several tasks run in parallel rather than queueing one after
    // another.
    executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    return this;
  }
  
  public void stopTask()
  {
    if (getStatus() != AsyncTask.Status.FINISHED) {
      cancel(true);
    }
  }
  
  @Override
  public String doInBackground(Void... params)
  {
    Bitmap bitmap = QRScannerHelper.getDecodeBitmap(this.path);
    return this.decoder.scanPhoto(bitmap);
  }
}
