/*
 * Builds the verification-code screen binding. mapBindings fills a nine-slot array: slots 3 to 8,
 * found by view id, feed the parent's six view fields, and slots 0 to 2 become the root, content
 * and included title layouts. Nothing is bound from variables, so after construction the only work
 * is on mDirtyFlags. invalidateAll sets it, executeBindings clears it, and hasPendingBindings
 * reads it.
 */
package com.tellaza.usermodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tellaza.usermodule.R;

public class ActivityVertifyCodeBindingImpl extends ActivityVertifyCodeBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 3 to 8 are keyed by id. Slots 0 to 2 come from binding tags and so are not listed
        // here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.verify_bg, 3);
        sViewsWithIds.put(R.id.valide_code_tip, 4);
        sViewsWithIds.put(R.id.et_valid_code, 5);
        sViewsWithIds.put(R.id.error_tip, 6);
        sViewsWithIds.put(R.id.submit_button, 7);
        sViewsWithIds.put(R.id.change_verification_type, 8);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final android.widget.LinearLayout contentLayout;
    @Nullable
    public final com.tellaza.usermodule.databinding.UserModuleTitleLayoutBinding titleLayout;

    public ActivityVertifyCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots, indices 0 through 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public ActivityVertifyCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order is the parent's alphabetical order, so slot 8 comes first. A misplaced
        // TextView slot compiles but wires the wrong field.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (com.tellaza.usermodule.widget.SixVerificationCodeEditText) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (com.airbnb.lottie.LottieAnimationView) bindings[3]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        // Slot 2 is an included title layout. If it is absent, titleLayout stays null, as its
        // Nullable mark permits.
        this.titleLayout = bindings[2] != null ? com.tellaza.usermodule.databinding.UserModuleTitleLayoutBinding.bind((android.view.View) bindings[2]) : null;
        setRootTag(root);
        // Comes last so that the scheduled rebind sees every field already assigned.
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
            // Clearing to zero ends the pending state that hasPendingBindings reports, until
            // invalidateAll sets it again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
