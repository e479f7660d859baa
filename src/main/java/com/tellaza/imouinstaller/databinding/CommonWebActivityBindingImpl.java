/*
 * Concrete binding for common_web_activity. The static table maps each child view id to a slot in
 * the array that mapBindings fills, and the constructor casts those slots into the parent's typed
 * fields. All binding state is a single dirty-flag word: invalidateAll sets it and requests a
 * rebind, executeBindings clears it, and hasPendingBindings reports whether it is non-zero. No
 * variable or observed field changes any view.
 */
package com.tellaza.imouinstaller.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tellaza.common.widget.CommonTitleView;
import com.tellaza.imouinstaller.R;
import com.tellaza.imouinstaller.utils.webview.CommonWebView;

public class CommonWebActivityBindingImpl extends CommonWebActivityBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 holds the root layout, so the four ids take slots 1 to 4 and mapBindings is asked
        // for 5 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.web_title_for_back, 1);
        sViewsWithIds.put(R.id.web_progressbar, 2);
        sViewsWithIds.put(R.id.common_web_view, 3);
        sViewsWithIds.put(R.id.no_content, 4);
    }
    @NonNull
    public final RelativeLayout mboundView0;

    public CommonWebActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * The slot indexes must match the table above: web_progressbar was stored at 2, so bindings[2]
     * is cast to ProgressBar.
     */
    public CommonWebActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CommonWebView) bindings[3]
            , (LinearLayout) bindings[4]
            , (ProgressBar) bindings[2]
            , (CommonTitleView) bindings[1]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's plain tag; setRootTag then links this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set every dirty bit, lowers the flags to the single
        // bit 0x1 and schedules the first rebind.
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
        // Reports success for any variable id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Only clears the flags because there are no expressions to evaluate, so
        // hasPendingBindings returns false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // All bindings are pending until the first rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
