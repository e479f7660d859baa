/*
 * Declares the typed view fields of the activity_new_pdf_viewer layout, among them the PDFView and
 * its page counter. Its static factories work in two ways: inflate builds the layout and its
 * binding, and bind wraps an already inflated view. The binding subclass fills the fields from the
 * ids it maps.
 */
package com.tellaza.imouinstaller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.lc.lib.ui.widget.GDToolbar;
import com.tellaza.imouinstaller.R;
import com.tellaza.imouinstaller.customview.PDFView;

/**
 * Views of activity_new_pdf_viewer, bound by id; the layout's root carries the tag layout/activity_new_pdf_viewer_0.
 */
public abstract class ActivityNewPdfViewerBinding extends ViewDataBinding {
  @NonNull
  public final TextView downloadPdf;

  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final GDToolbar pdfViewTitle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvPageCount;

  /**
   * The subclass passes 0 for _localFieldCount, since it observes no fields.
   */
  protected ActivityNewPdfViewerBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView downloadPdf, PDFView pdfView, GDToolbar pdfViewTitle, ProgressBar progressBar, TextView tvPageCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.downloadPdf = downloadPdf;
    this.pdfView = pdfView;
    this.pdfViewTitle = pdfViewTitle;
    this.progressBar = progressBar;
    this.tvPageCount = tvPageCount;
  }

  @NonNull
  public static ActivityNewPdfViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the layout is added to root, as LayoutInflater does.
    return ViewDataBinding.<ActivityNewPdfViewerBinding>inflateInternal(inflater, R.layout.activity_new_pdf_viewer, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityNewPdfViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller places the returned root itself.
    return ViewDataBinding.<ActivityNewPdfViewerBinding>inflateInternal(inflater, R.layout.activity_new_pdf_viewer, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityNewPdfViewerBinding bind(@NonNull View view) {
    // Expects the root view of an activity_new_pdf_viewer layout, and the result is cast to this
    // binding type.
    return (ActivityNewPdfViewerBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_new_pdf_viewer);
  }
}
