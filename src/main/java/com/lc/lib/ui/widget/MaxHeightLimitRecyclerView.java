/*
 * Caps the RecyclerView's height at maxHeight pixels, taken from the maxHeight attribute or
 * setMaxHeight, by swapping the parent's height spec for an AT_MOST spec during measure; 0 or less
 * leaves measuring unchanged.
 */
package com.lc.lib.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lc.lib.ui.R;

/**
 * 轻量最大高度限制的recyclerView
 */
public class MaxHeightLimitRecyclerView extends RecyclerView {

    public int maxHeight;

    /**
     * With no attributes maxHeight stays 0, so no cap applies until setMaxHeight.
     */
    public MaxHeightLimitRecyclerView(@NonNull Context context) {
        super(context);
    }

    public MaxHeightLimitRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public MaxHeightLimitRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    public final void initAttrs(Context context, AttributeSet attrs) {
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightLimitRecyclerView);
        // match_parent and wrap_content come back negative here and so mean no cap.
        maxHeight = typedArray.getLayoutDimension(R.styleable.MaxHeightLimitRecyclerView_maxHeight, maxHeight);
        typedArray.recycle();
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // With maxHeight 600 the list may be up to 600px tall, shorter when its content is; the
        // parent's own height spec is not consulted.
        int measureSpec = maxHeight > 0 ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) : heightSpec;
        super.onMeasure(widthSpec, measureSpec);
    }

    /**
     * 以像素为单位
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        invalidate();
    }
}
