/*
 * Builds the binding for a layout whose root is a RelativeLayout with five views that have ids.
 * mapBindings fills a six-slot array whose slot 0 is the root and whose other slots come from
 * sViewsWithIds. The second constructor hands those views to the superclass.
 */
package com.tellaza.usermodule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.tellaza.usermodule.R;

/**
 * Concrete binding for the first registration page (user_module_user_country_fragment). It has no
 * variables, so executeBindings only clears the dirty flags.
 */
public class UserModuleUserCountryFragmentBindingImpl extends UserModuleUserCountryFragmentBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each value is that view's slot in the bindings array; slot 0 is kept for the root, so
        // the array needs six slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.register_bg, 1);
        sViewsWithIds.put(R.id.register_country_desc, 2);
        sViewsWithIds.put(R.id.country_button_layout, 3);
        sViewsWithIds.put(R.id.country_button, 4);
        sViewsWithIds.put(R.id.regiser_button, 5);
    }
    // views
    @NonNull
    public final RelativeLayout mboundView0;

    public UserModuleUserCountryFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public UserModuleUserCountryFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow sViewsWithIds: slot 4 is country_button, 3 country_button_layout, 5
        // regiser_button, 1 register_bg and 2 register_country_desc.
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (LinearLayout) bindings[3]
            , (ImageView) bindings[5]
            , (LottieAnimationView) bindings[1]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root's layout tag is cleared after mapping; setRootTag then attaches this binding to
        // the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag. requestRebind schedules executeBindings, which clears it
                // again.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings runs, since the constructor
            // calls invalidateAll.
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
        // No observable fields are registered, so no change ever asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
