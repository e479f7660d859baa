/*
 * Binds activity_chose_province by locating views only. The constructor collects the root and two
 * id-tagged views through mapBindings, passes the list and title to the superclass and keeps the
 * root LinearLayout itself. The class has no variables and observes no fields, so a rebind only
 * clears mDirtyFlags.
 */
package com.tellaza.usermodule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tellaza.common.widget.CommonTitleView;
import com.tellaza.usermodule.R;

public class ActivityChoseProvinceBindingImpl extends ActivityChoseProvinceBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Keys are view ids and values are slots in the bindings array. Slot 0 holds the root, so
        // the title gets 1 and the RecyclerView gets 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.province_title_for_back, 1);
        sViewsWithIds.put(R.id.mProvinceRecyclerview, 2);
    }
    // views
    @NonNull
    public final LinearLayout rootLayout;

    public ActivityChoseProvinceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 3 sizes the array that mapBindings fills: the root plus the two id-mapped
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ActivityChoseProvinceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[2]
            , (CommonTitleView) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag has already passed the mapper's check, so it is cleared before setRootTag
        // attaches this binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * mDirtyFlags begins with every bit set from its field initializer; this lowers it to 1, and
     * hasPendingBindings then reports true until executeBindings runs.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * No view takes a bound value, so executing only resets the flags to 0, which ends the pending
     * state.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
