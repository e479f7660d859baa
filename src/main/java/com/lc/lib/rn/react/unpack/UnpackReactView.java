/*
 * Subclass of RNBaseUnpackView that only supplies the three standard view constructors; the one-
 * and two-argument forms chain to the three-argument one with null attributes and style zero.
 */
package com.lc.lib.rn.react.unpack;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class UnpackReactView extends RNBaseUnpackView {
    public UnpackReactView(@NonNull Context context) {
        this(context, null);
    }

    public UnpackReactView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnpackReactView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
