/*
 * An RNBaseView subclass that adds only constructors.
 */
package com.lc.lib.rn.react;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LCDebugReactView extends RNBaseView {

    /**
     * The shorter constructors chain down with null attrs and style 0, so every instance is built
     * through RNBaseView(context, attrs, defStyleAttr).
     */
    public LCDebugReactView(@NonNull Context context) {
        this(context, null);
    }

    public LCDebugReactView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LCDebugReactView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
