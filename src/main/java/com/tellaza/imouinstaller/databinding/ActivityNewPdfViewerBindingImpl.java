/*
 * Maps the activity_new_pdf_viewer views into binding slots and hands them to
 * ActivityNewPdfViewerBinding. Slot 0 is the root; slots 1 to 5 are the toolbar, the PDF view, the
 * progress bar, the page counter and the download text. The layout has no variables or
 * expressions, so a rebind only clears the dirty flag.
 */
package com.tellaza.imouinstaller.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.lc.lib.ui.widget.GDToolbar;
import com.tellaza.imouinstaller.R;
import com.tellaza.imouinstaller.customview.PDFView;

/**
 * Binds activity_new_pdf_viewer: no expressions, each view found by its id.
 */
public class ActivityNewPdfViewerBindingImpl extends ActivityNewPdfViewerBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These slot numbers are the array indexes the constructor casts from, so changing one
        // means changing the other.
        sViewsWithIds.put(R.id.pdf_view_title, 1);
        sViewsWithIds.put(R.id.pdfView, 2);
        sViewsWithIds.put(R.id.progress_bar, 3);
        sViewsWithIds.put(R.id.tv_page_count, 4);
        sViewsWithIds.put(R.id.download_pdf, 5);
    }

    @NonNull
    public final RelativeLayout mboundView0;

    public ActivityNewPdfViewerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root and the five ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityNewPdfViewerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[5]
            , (PDFView) bindings[2]
            , (GDToolbar) bindings[1]
            , (ProgressBar) bindings[3]
            , (TextView) bindings[4]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root's layout tag is cleared after mapping.
        this.mboundView0.setTag(null);
        // Keeps this binding reachable from the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single flag bit stands for the initial pass, which is the only pass there is.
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
            // There is nothing to evaluate, so only the flag is reset.
            mDirtyFlags = 0;
        }
    }

    /**
     * invalidateAll in the constructor replaces this value with 1, because field initialisers run
     * before the constructor body.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
