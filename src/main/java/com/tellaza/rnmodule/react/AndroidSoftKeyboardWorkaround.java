/*
 * Resizes an activity's first content child so React Native views stay above the soft keyboard. A
 * global-layout listener records the child's height on the first layout. On every later layout it
 * compares the window's visible height with the root view height. The child is then shrunk to the
 * visible area or set back to the recorded height.
 */
package com.tellaza.rnmodule.react;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * <h3>Remark：</h3>
 * <p><font color=#333333>处理键盘挡住rn的问题</font></p>
 */


public final class AndroidSoftKeyboardWorkaround {

    public View childOfContent;
    public int usableHeight;
    public FrameLayout.LayoutParams childLayoutParams;
    public int previousVisibleHeight;
    public int statusBarHeight;
    /**
     * True until the first layout pass, which stores usableHeight and clears this flag.
     */
    public boolean pendingUpdate = true;

    public AndroidSoftKeyboardWorkaround(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The platform status bar height is looked up by resource name and later added to the
        // shrunk height.
        statusBarHeight = activity.getResources().getDimensionPixelSize(id);
        FrameLayout content = activity.findViewById(android.R.id.content);
        childOfContent = content.getChildAt(0);
        // If the content view has no child yet, no listener is added and the helper does nothing.
        if (null != childOfContent) {
            childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (isPendingUpdate()) {
                        usableHeight = childOfContent.getHeight();
                        pendingUpdate = false;
                    }

                    onLayoutChanged();
                }
            });
            childLayoutParams =
                    (FrameLayout.LayoutParams) childOfContent.getLayoutParams();
        }
    }


    private boolean isPendingUpdate() {
        return pendingUpdate;
    }


    private void onLayoutChanged() {
        possiblyResizeChildOfContent();
    }


    /**
     * Call this after setContentView. The new instance is kept alive only by the layout listener
     * it registers.
     */
    public static void assistActivity(Activity activity) {
        new AndroidSoftKeyboardWorkaround(activity);
    }


    public final int computeUsableHeight() {
        Rect r = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }


    public final void possiblyResizeChildOfContent() {
        // Example: with a root of 2000 px and a visible height of 1200 px, the difference is 800,
        // which is above 500, so the child becomes 1200 + statusBarHeight. A difference of 100
        // restores usableHeight instead.
        int usableHeightNow = computeUsableHeight();
        // previousVisibleHeight starts at 0, so the first pass always resizes. requestLayout then
        // causes another layout with the same visible height, and this check stops it from
        // resizing again.
        if (usableHeightNow != previousVisibleHeight) {
            // 当键盘弹出的时候，可见区高度比没弹出的时候要小；
            // 当键盘弹回去的时候，可见区高度等于直接刚才最大的高度。
            int heightDifference =
                    childOfContent.getRootView().getHeight() - usableHeightNow;
            // 当键盘弹出的时候，修改根布局的高度以达到我们想要的效果；
            // 当键盘弹回去的时候，修改根布局的高度以达到我们想要的效果。
            if (heightDifference >
                    (childOfContent.getRootView().getHeight() / 4)) {
                // keyboard probably just became visible
                childLayoutParams.height = childOfContent.getRootView().getHeight() -
                        heightDifference + statusBarHeight;
            } else {
                // keyboard probably just became hidden
                childLayoutParams.height = usableHeight;
            }
            childOfContent.requestLayout();
            previousVisibleHeight = usableHeightNow;
        }
    }

}
