/*
 * Detects the soft keyboard opening and closing by watching a view's global layout passes and
 * comparing the root view's height with the window's visible frame. The watcher registers itself
 * with the view tree observer in its constructor. It keeps an opened flag and the last reported
 * height, and passes each state change to the registered listeners, skipping null entries. The
 * flag changes only when the estimated keyboard height crosses 200dp, so repeated layouts in the
 * same state produce no callbacks.
 */
package com.lc.stl.util;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

/**
 * 键盘（输入法）高度/ 键盘状态监听
 * {@link android.view.ViewTreeObserver.OnGlobalLayoutListener}
 */
public class SoftKeyboardStateWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    
    public final View rootView;
    public int lastKeyboardHeight;
    public boolean keyboardOpened;
    public final List<SoftKeyboardStateListener> listeners = new LinkedList<>();
    
    public Context context;
    
    public interface SoftKeyboardStateListener {
        
        void onSoftKeyboardOpened(int keyboardHeightInPx);
        
        void onSoftKeyboardClosed();
    }
    
    /**
     * Registers with the observer first and sets the context afterwards; onGlobalLayout needs this
     * context to convert the 200dp threshold.
     */
    public SoftKeyboardStateWatcher(View contentView, Context context) {
        this(contentView, false);
        this.context = context;
    }
    
    public static float dpToPx(Context context, float valueInDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, metrics);
    }
    
    /**
     * The initial flag decides which transition the first layout pass can report: starting at
     * true, only a close can be signalled.
     */
    public SoftKeyboardStateWatcher(View contentView, boolean isSoftKeyboardOpened) {
        this.rootView = contentView;
        keyboardOpened = isSoftKeyboardOpened;
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }
    
    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }
    
    public final void notifyKeyboardClosed() {
        for (final SoftKeyboardStateListener listener : listeners) {
            if (listener == null) {
                continue;
            }
            
            listener.onSoftKeyboardClosed();
        }
    }
    
    public final void notifyKeyboardOpened(int keyboardHeightInPx) {
        // Recorded before listeners run, so getLastSoftKeyboardHeightInPx already returns the new
        // height inside the callback. Closing leaves the last opened height in place.
        lastKeyboardHeight = keyboardHeightInPx;
        for (final SoftKeyboardStateListener listener : listeners) {
            if (listener == null) {
                continue;
            }
            
            listener.onSoftKeyboardOpened(keyboardHeightInPx);
        }
    }
    
    public int getLastSoftKeyboardHeightInPx() {
        return lastKeyboardHeight;
    }
    
    public boolean isSoftKeyboardOpened() {
        return keyboardOpened;
    }
    
    @Override
    public void onGlobalLayout() {
        final Rect r = new Rect();
        // r will be populated with the coordinates of your view that area still visible.
        rootView.getWindowVisibleDisplayFrame(r);
        
        final int screenHeight = rootView.getRootView().getHeight();
        // Everything of the root view not covered by the visible frame counts as keyboard. For
        // example, root height 2400 with a frame from 300 to 1500 gives 2400 - 1200 = 1200 px.
        final int keyboardHeight = screenHeight - (r.bottom - r.top);
        
        // At density 3 the threshold is 600 px, so 1200 px opens. A height exactly equal to the
        // threshold changes nothing in either direction.
        if (!keyboardOpened && keyboardHeight > dpToPx(context, 200)) {
            keyboardOpened = true;
            notifyKeyboardOpened(keyboardHeight);
        } else if (keyboardOpened && keyboardHeight < dpToPx(context, 200)) {
            keyboardOpened = false;
            notifyKeyboardClosed();
        }
    }
    
    public void removeSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.remove(listener);
    }
    
    /**
     * Overrides the state without notifying listeners, which changes which transition the next
     * layout pass can report.
     */
    public void setIsSoftKeyboardOpened(boolean isSoftKeyboardOpened) {
        keyboardOpened = isSoftKeyboardOpened;
    }
}
