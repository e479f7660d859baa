/*
 * Concrete binding for the device scan layout. Views are looked up from the root into a slot array
 * through a static id table, then passed to the parent constructor. With no variables or observed
 * fields, the only state is a dirty flag that records whether a rebind was requested.
 */
package com.tellaza.scanmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tellaza.scanmodule.R;

public class ActivityScanDeviceBindingImpl extends ActivityScanDeviceBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 holds the root layout, so the eight ids take slots 1 to 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scan_view, 1);
        sViewsWithIds.put(R.id.title_back, 2);
        sViewsWithIds.put(R.id.scanner_view_ly, 3);
        sViewsWithIds.put(R.id.scanner_view, 4);
        sViewsWithIds.put(R.id.scan_tip_text, 5);
        sViewsWithIds.put(R.id.button_ll, 6);
        sViewsWithIds.put(R.id.barcode_btn, 7);
        sViewsWithIds.put(R.id.album_btn, 8);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout rootLayout;

    public ActivityScanDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 9 is the root slot plus the eight mapped ids. No included layouts are mapped,
        // so sIncludes is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public ActivityScanDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order. For example, R.id.album_btn is slot 8, so
        // bindings[8] becomes albumBtn, and R.id.scan_view is slot 1, so bindings[1] becomes
        // scanView.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (com.mm.android.dhqrscanner.DHScannerView) bindings[1]
            , (com.mm.android.dhqrscanner.ScannerStyleView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[2]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // setRootTag links this binding to the root view after the mapping tag on the root layout
        // is cleared.
        setRootTag(root);
        // This runs after the field initializer has set mDirtyFlags to all ones, so the flag ends
        // as 1 and a rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit suffices because there are no variables to track separately.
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
            // Every variable id is accepted and its value ignored, so the call returns true in all
            // cases.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all the work this pass does. hasPendingBindings returns false
            // afterwards until invalidateAll runs.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
