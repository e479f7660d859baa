/*
 * Concrete binding for the boss-code scan layout. A static table gives every view with an id a
 * slot, mapBindings fills an array of views from the root, and the three-argument constructor
 * passes those slots to the parent's fields. The layout has no variables or observed fields, so
 * the dirty flag only records whether a rebind was requested. Construction ends by marking the
 * binding dirty and requesting a rebind.
 */
package com.tellaza.scanmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tellaza.scanmodule.R;

public class ActivityScanBossCodeBindingImpl extends ActivityScanBossCodeBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 holds the root layout, so
        // the ten ids use slots 1 to 10.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scan_view, 1);
        sViewsWithIds.put(R.id.scan_title_back, 2);
        sViewsWithIds.put(R.id.nav_back, 3);
        sViewsWithIds.put(R.id.scan_album, 4);
        sViewsWithIds.put(R.id.scanner_lv, 5);
        sViewsWithIds.put(R.id.scanner_view, 6);
        sViewsWithIds.put(R.id.tv_scan_tip, 7);
        sViewsWithIds.put(R.id.tv_scan_inviter_tip, 8);
        sViewsWithIds.put(R.id.bottom_ly, 9);
        sViewsWithIds.put(R.id.btn_manual_input, 10);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout rootLayout;

    public ActivityScanBossCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 11 is the root slot plus the ten mapped ids. sIncludes is null because no
        // included layouts are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public ActivityScanBossCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's parameter order, not in slot order. For example,
        // R.id.bottom_ly is slot 9, so bindings[9] becomes bottomLy, and R.id.tv_scan_tip is slot
        // 7, so it becomes tvScanTip. The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (com.mm.android.dhqrscanner.DHScannerView) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (com.mm.android.dhqrscanner.ScannerStyleView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that mapping read from the root layout. setRootTag then links this
        // binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // This runs after the field initializer has set mDirtyFlags to all ones, and replaces that
        // value with the single bit 1 before a rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because there are no variables. Any nonzero value makes
                // hasPendingBindings return true.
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
            // There are no variables, so every id is accepted, the value is ignored, and the
            // result is always true.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, clearing the flag under the lock is the whole
            // binding pass. After it, hasPendingBindings returns false until invalidateAll runs
            // again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
