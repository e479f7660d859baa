/*
 * Detects the soft keyboard opening and closing by watching layout passes of a root view and
 * comparing the window's visible height with the screen height. The constructor registers the
 * helper with the view tree observer, so detection starts at once. Each layout pass may flip
 * keyboardOpened and then notify the registered SoftKeyboardStateListener objects in the order
 * they were added. The state changes only on a transition, so listeners hear each open or close
 * once.
 */
package com.lc.base.helper;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.lc.base.log.Logs;

import java.util.LinkedList;
import java.util.List;

public class SoftKeyboardStateHelper implements
        ViewTreeObserver.OnGlobalLayoutListener {

    public final List<SoftKeyboardStateListener> listeners = new LinkedList<>();
    public final View rootView;

    public int lastSoftKeyboardHeight;
    public boolean keyboardOpened;
    public int screenHeight;

    public SoftKeyboardStateHelper(View rootView) {
        this(rootView, false);
    }

    /**
     * Pass true if the keyboard is already showing, so the first layout pass can report a close
     * rather than a false open.
     */
    public SoftKeyboardStateHelper(View rootView, boolean isSoftKeyboardOpened) {
        this.rootView = rootView;
        lastSoftKeyboardHeight = 0;
        keyboardOpened = isSoftKeyboardOpened;
        // Uses the full display height, not the root view's height.
        screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);

    }

    @Override
    public void onGlobalLayout() {
        final Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);

        // Example: a 2000 px screen with a 1200 px visible frame gives 800, above 150, so it
        // counts as open; a difference of exactly 150 changes nothing in either direction.
        final int heightDiff = screenHeight - (rect.bottom - rect.top);
        Logs.base.i("onGlobalLayout==>heightDiff=" + heightDiff);
        if (!keyboardOpened && heightDiff > 150) {
            Logs.base.i("onGlobalLayout==>notifyOnSoftKeyboardOpened");
            keyboardOpened = true;
            notifyOnSoftKeyboardOpened(heightDiff);
        } else if (keyboardOpened && heightDiff < 150) {
            keyboardOpened = false;
            Logs.base.i("onGlobalLayout==>notifyOnSoftKeyboardClosed");
            notifyOnSoftKeyboardClosed();
        }
    }

    public void setIsSoftKeyboardOpened(boolean isSoftKeyboardOpened) {
        keyboardOpened = isSoftKeyboardOpened;
    }

    public boolean isSoftKeyboardOpened() {
        return keyboardOpened;
    }

    /**
     * Default value is zero (0)
     *
     * @return last saved keyboard height in px
     */
    public int getLastSoftKeyboardHeightInPx() {
        // Set only when an open is reported, so it keeps the previous height after a close.
        return lastSoftKeyboardHeight;
    }

    public void addSoftKeyboardStateListener(
            SoftKeyboardStateListener listener) {
        // Duplicates are allowed and are notified once per entry; remove drops only the first
        // match.
        listeners.add(listener);
    }

    public void removeSoftKeyboardStateListener(
            SoftKeyboardStateListener listener) {
        listeners.remove(listener);
    }

    public final void notifyOnSoftKeyboardOpened(int keyboardHeightInPx) {
        this.lastSoftKeyboardHeight = keyboardHeightInPx;
        for (SoftKeyboardStateListener listener : listeners) {
            // Null entries passed to addSoftKeyboardStateListener are skipped here.
            if (listener != null) {
                listener.onSoftKeyboardOpened(keyboardHeightInPx);
            }
        }
    }

    public final void notifyOnSoftKeyboardClosed() {
        for (SoftKeyboardStateListener listener : listeners) {
            if (listener != null) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }
}
