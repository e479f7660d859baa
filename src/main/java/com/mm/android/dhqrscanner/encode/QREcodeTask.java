/*
 * Builds a QR code bitmap off the main thread. The constructor stores the content, size and two
 * colors, start runs doInBackground on the thread pool executor, and the encoder's bitmap becomes
 * the task result.
 */
package com.mm.android.dhqrscanner.encode;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.mm.android.dhqrscanner.api.IEncode;

public class QREcodeTask
  extends AsyncTask<Void, Void, Bitmap>
{
  public String content;
  public IEncode encoder = new DHQREncoder();
  public int offColor;
  public int onColor;
  public int size;
  
  public QREcodeTask(String content, int size, int onColor, int offColor)
  {
    this.content = content;
    this.size = size;
    this.onColor = onColor;
    this.offColor = offColor;
  }
  
  public QREcodeTask start()
  {
    executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    return this;
  }
  
  public void stopTask()
  {
    if (getStatus() != AsyncTask.Status.FINISHED) {
      // cancel(true) may interrupt a running encode, and a cancelled task does not deliver its
      // result to onPostExecute.
      cancel(true);
    }
  }
  
  @Override
  public Bitmap doInBackground(Void... params)
  {
    return this.encoder.buildQRCode(this.content, this.size, this.onColor, this.offColor);
  }
}
