/*
 * Touch listener that pairs ACTION_DOWN events. The first down records a time; the second fires
 * onDoubleClick if it came within 1000 ms, then resets the pair either way. Downs at 0 and 1500 ms
 * fire nothing, and the next down starts a new pair. onTouch returns true, consuming every touch
 * event.
 */
package com.lc.btl.lf.control;

import android.view.MotionEvent;
import android.view.View;

public abstract class DoubleClickListener implements View.OnTouchListener {
     public int clickCount = 0;
     public long firstClickTime = 0;
     public long secondClickTime = 0;

     @Override
     public final boolean onTouch(View v, MotionEvent event) {
          if (event.getAction() == MotionEvent.ACTION_DOWN) {
               clickCount++;
               if (clickCount == 1) {
                    firstClickTime = System.currentTimeMillis();
               } else if (clickCount == 2) {
                    secondClickTime = System.currentTimeMillis();
                    if (secondClickTime - firstClickTime < 1000) {
                         onDoubleClick(v);
                    }
                    clickCount = 0;
                    firstClickTime = 0;
                    secondClickTime = 0;
               }
          }
          return true;
     }

     public abstract void onDoubleClick(View v);
}
