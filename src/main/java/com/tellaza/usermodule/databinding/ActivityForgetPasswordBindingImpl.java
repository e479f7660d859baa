/*
 * Wraps the inflated forget-password screen. mapBindings fills a 14-slot array using the id table
 * below, and the constructor casts each slot to its view type. It passes most of them to the
 * parent and keeps the root, content, footer and title here. No variables are bound, so the only
 * state is mDirtyFlags: invalidateAll sets it to 1, executeBindings clears it to 0, and
 * hasPendingBindings reads it.
 */
package com.tellaza.usermodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tellaza.usermodule.R;

public class ActivityForgetPasswordBindingImpl extends ActivityForgetPasswordBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 4 to 13 are found by view id. Slots 0 to 3 are not listed because mapBindings
        // fills them from the layout's binding tags. Each number here must match the index the
        // constructor reads.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.third_login_layout, 4);
        sViewsWithIds.put(R.id.forget_bg, 5);
        sViewsWithIds.put(R.id.country_tip_select, 6);
        sViewsWithIds.put(R.id.account_username, 7);
        sViewsWithIds.put(R.id.account_password, 8);
        sViewsWithIds.put(R.id.account_confirm_password, 9);
        sViewsWithIds.put(R.id.iv_eye, 10);
        sViewsWithIds.put(R.id.tv_error_tip, 11);
        sViewsWithIds.put(R.id.submit_button, 12);
        sViewsWithIds.put(R.id.change_method, 13);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final android.widget.LinearLayout contentLayout;
    @Nullable
    public final com.tellaza.usermodule.databinding.UserModuleTitleLayoutBinding titleLayout;
    @NonNull
    public final android.widget.LinearLayout footerLayout;

    public ActivityForgetPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 14 sizes the array to hold slots 0 through 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public ActivityForgetPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are positional, in the parent's parameter order. Slots 9, 8 and 7 share one
        // edit-text type, so swapping them compiles but wires the wrong field. Slot 4 is an
        // included layout and is bound only when present; otherwise null is passed.
        super(bindingComponent, root, 0
            , (com.tellaza.common.widget.ClearInputEditText) bindings[9]
            , (com.tellaza.common.widget.ClearInputEditText) bindings[8]
            , (com.tellaza.common.widget.ClearInputEditText) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (com.airbnb.lottie.LottieAnimationView) bindings[5]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , bindings[4] != null ? com.tellaza.usermodule.databinding.UserModuleThirdLoginLayoutBinding.bind((android.view.View) bindings[4]) : null
            , (android.widget.TextView) bindings[11]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Removes the marker tag that mapBindings used to find this view.
        this.rootLayout.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.titleLayout = bindings[3] != null ? com.tellaza.usermodule.databinding.UserModuleTitleLayoutBinding.bind((android.view.View) bindings[3]) : null;
        this.footerLayout = (android.widget.LinearLayout) bindings[2];
        this.footerLayout.setTag(null);
        // Links the root to this binding so a later bind on the same root returns this object.
        setRootTag(root);
        invalidateAll();
    }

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

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
