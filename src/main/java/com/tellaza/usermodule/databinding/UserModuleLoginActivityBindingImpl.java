/*
 * Supplies the concrete login-screen binding: a static table gives each child view ID a slot in an
 * array of 19, mapBindings fills that array by walking the view tree, and the constructor casts
 * each slot to the field it belongs to. The layout declares no variables or observed fields, so
 * the dirty flag only records that a rebind was requested, and executeBindings just clears it.
 */
package com.tellaza.usermodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tellaza.usermodule.R;

public class UserModuleLoginActivityBindingImpl extends UserModuleLoginActivityBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts are registered; the nested login row is instead reached by its ID in
        // slot 1.
        sIncludes = null;
        // Slot 0 is reserved for the root, so IDs start at 1 and mapBindings is told 19 slots: 18
        // IDs plus the root. For example, login_username maps to 9, so bindings[9] becomes the
        // ClearInputEditText.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.third_login_layout, 1);
        sViewsWithIds.put(R.id.login_bg, 2);
        sViewsWithIds.put(R.id.iv_back, 3);
        sViewsWithIds.put(R.id.login_register, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.login_area, 6);
        sViewsWithIds.put(R.id.login_ll, 7);
        sViewsWithIds.put(R.id.country_tip, 8);
        sViewsWithIds.put(R.id.login_username, 9);
        sViewsWithIds.put(R.id.spinner, 10);
        sViewsWithIds.put(R.id.login_password, 11);
        sViewsWithIds.put(R.id.login_error_tip, 12);
        sViewsWithIds.put(R.id.login_login, 13);
        sViewsWithIds.put(R.id.login_forget, 14);
        sViewsWithIds.put(R.id.progressBar1, 15);
        sViewsWithIds.put(R.id.protocol_tv, 16);
        sViewsWithIds.put(R.id.protocol_cb, 17);
        sViewsWithIds.put(R.id.progree_layout, 18);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public UserModuleLoginActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    public UserModuleLoginActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order, so countryTip comes first
        // from slot 8. Slot 1 is wrapped with UserModuleThirdLoginLayoutBinding.bind, or left null
        // if that ID was not found.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (com.airbnb.lottie.LottieAnimationView) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[13]
            , (com.lc.lib.ui.widget.ClearPasswordEditText) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (com.tellaza.common.widget.ClearInputEditText) bindings[9]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.ProgressBar) bindings[15]
            , (android.widget.CheckBox) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (com.tellaza.common.widget.CustomSpinner) bindings[10]
            , (bindings[1] != null) ? UserModuleThirdLoginLayoutBinding.bind((android.view.View) bindings[1]) : null
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears any tag left on the root by inflation before setRootTag stores this binding on
        // the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules its first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used; any nonzero value means a rebind is pending.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings for later instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The lock keeps this read consistent with writes made in invalidateAll and
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared for this layout; any variableId returns true and nothing is
        // stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count is 0), so no case exists and
        // changes are never handled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions to apply; clearing the flags ends the pending state that
            // hasPendingBindings reports.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
