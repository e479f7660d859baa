/*
 * mapBindings walks the inflated tree once and fills a three-slot array: slot 0 holds the root and
 * slots 1 and 2 hold the views whose ids sViewsWithIds lists. The private constructor gives slots
 * 1 and 2 to the base fields. It then clears the root's layout tag, attaches the binding to the
 * root and marks it dirty. The layout has no variables or expressions, so executeBindings only
 * clears the dirty flags.
 */
package com.tellaza.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.tellaza.common.R;
import com.tellaza.common.utils.viewpager.ImageViewPager;
import com.tellaza.common.widget.CommonTitleView;

/**
 * Binds activity_photo_view: no expressions, each view found by its id.
 */
public class ActivityPhotoViewBindingImpl extends ActivityPhotoViewBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The values are slot numbers in the bindings array, so the size 3 given to mapBindings
        // covers the root plus these two views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_for_back, 1);
        sViewsWithIds.put(R.id.view_pager_photo, 2);
    }

    @NonNull
    public final RelativeLayout mboundView0;

    public ActivityPhotoViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityPhotoViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CommonTitleView) bindings[1]
            , (ImageViewPager) bindings[2]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The layout tag has done its job once the mapper matched it, so it is cleared before
        // setRootTag links this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the one dirty bit; requestRebind schedules executeBindings, which sets
                // it back to 0.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Every read and write of mDirtyFlags holds this object's lock, the same lock that
            // invalidateAll and hasPendingBindings take.
            mDirtyFlags = 0;
        }
    }

    /**
     * All bits start set, and the constructor's invalidateAll narrows them to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
