/*
 * Routes two message codes to a page held only weakly. One code dismisses the page's loading view
 * and the other shows it with the text of the message object. Once the page has been
 * garbage-collected, both codes are ignored.
 */
package com.lc.lib.rn.react.util;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.lc.lib.rn.react.IReactPage;

import java.lang.ref.WeakReference;

public class DismissLoadingHandler extends Handler {

  public WeakReference<IReactPage> pageRef;
  public final static int MSG_DISMISS_LOADING = 257;
  public final static int MSG_SHOW_LOADING = 258;

  public DismissLoadingHandler(IReactPage page) {
    pageRef = new WeakReference<>(page);
  }

  @Override
  public void handleMessage(@NonNull Message msg) {
    super.handleMessage(msg);
    if (msg.what == MSG_DISMISS_LOADING) {
      IReactPage reactPage = pageRef.get();
      if (reactPage != null) {
        reactPage.dismissLoading();
      }
    } else if(msg.what == MSG_SHOW_LOADING){
      IReactPage reactPage = pageRef.get();
      if (reactPage != null) {
        // A show message must carry a non-null obj, because toString is called on it.
        reactPage.showLoading(msg.obj.toString());
      }
    }
  }
}
