/*
 * Turns the inflated registration screen into its binding. mapBindings fills a 25-slot array from
 * the id table, and the constructor casts slots 2 to 24 into the parent's fields while keeping
 * slots 0 and 1 as the root and content layouts. Slot 2 is an included layout, so it is wrapped by
 * its own binding's bind call. With nothing to bind, only mDirtyFlags changes: invalidateAll sets
 * it to 1 and executeBindings clears it.
 */
package com.tellaza.usermodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tellaza.usermodule.R;

public class ActivityUserRegistBindingImpl extends ActivityUserRegistBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Twenty-three ids map to slots 2 to 24. Slots 0 and 1 are not listed because mapBindings
        // reads them from binding tags. Each slot number must match the index the constructor
        // casts.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.third_login_layout, 2);
        sViewsWithIds.put(R.id.register2_bg, 3);
        sViewsWithIds.put(R.id.title_ly, 4);
        sViewsWithIds.put(R.id.title_back, 5);
        sViewsWithIds.put(R.id.title_login, 6);
        sViewsWithIds.put(R.id.title_name, 7);
        sViewsWithIds.put(R.id.customer_name, 8);
        sViewsWithIds.put(R.id.province_ly, 9);
        sViewsWithIds.put(R.id.province_select, 10);
        sViewsWithIds.put(R.id.shop_ly, 11);
        sViewsWithIds.put(R.id.shop_select, 12);
        sViewsWithIds.put(R.id.country_tip_select, 13);
        sViewsWithIds.put(R.id.country_tip, 14);
        sViewsWithIds.put(R.id.account_username, 15);
        sViewsWithIds.put(R.id.account_password, 16);
        sViewsWithIds.put(R.id.account_confirm_password, 17);
        sViewsWithIds.put(R.id.iv_eye, 18);
        sViewsWithIds.put(R.id.bind_agent, 19);
        sViewsWithIds.put(R.id.fill_in_the_inviter, 20);
        sViewsWithIds.put(R.id.submit_button, 21);
        sViewsWithIds.put(R.id.protocol_tv, 22);
        sViewsWithIds.put(R.id.protocol_cb, 23);
        sViewsWithIds.put(R.id.change_method, 24);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final android.widget.LinearLayout contentLayout;

    public ActivityUserRegistBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 25 covers slots 0 to 24. Adding a view means raising this count along with
        // the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    public ActivityUserRegistBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical parameter order, so the indices jump around:
        // the first three are 17, 16 and 15. A wrong index with a matching type compiles and wires
        // the wrong view. With a different type, the cast throws during construction.
        super(bindingComponent, root, 0
            , (com.tellaza.common.widget.ClearInputEditText) bindings[17]
            , (com.tellaza.common.widget.ClearInputEditText) bindings[16]
            , (com.tellaza.common.widget.ClearInputEditText) bindings[15]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (com.tellaza.common.widget.ClearInputEditText) bindings[8]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.CheckBox) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (com.airbnb.lottie.LottieAnimationView) bindings[3]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[21]
            , bindings[2] != null ? com.tellaza.usermodule.databinding.UserModuleThirdLoginLayoutBinding.bind((android.view.View) bindings[2]) : null
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[7]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Drops the marker tag that mapBindings used to find this view.
        this.rootLayout.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        // Associates the root with this binding so binding lookups on that root return this
        // object.
        setRootTag(root);
        // Runs after every field is assigned, since requestRebind can schedule executeBindings.
        // The flags go from all ones to 1.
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
        // The local field count passed to super is 0, so there is no field id to react to and
        // false is returned.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing to zero is all a rebind does. hasPendingBindings then returns false until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
