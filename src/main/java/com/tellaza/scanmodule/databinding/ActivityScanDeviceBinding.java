/*
 * Exposes eight views of the activity_scan_device layout as non-null final fields. The static
 * methods obtain an instance either by inflating that layout or by wrapping a view inflated
 * earlier. Each route hands over to ViewDataBinding, which creates the concrete subclass and
 * supplies the views. Callers use the fields once either method returns.
 */
package com.tellaza.scanmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tellaza.scanmodule.R;
import com.mm.android.dhqrscanner.DHScannerView;
import com.mm.android.dhqrscanner.ScannerStyleView;

public abstract class ActivityScanDeviceBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton albumBtn;

  @NonNull
  public final ImageButton barcodeBtn;

  @NonNull
  public final LinearLayout buttonLl;

  @NonNull
  public final TextView scanTipText;

  @NonNull
  public final DHScannerView scanView;

  @NonNull
  public final ScannerStyleView scannerView;

  @NonNull
  public final LinearLayout scannerViewLy;

  @NonNull
  public final ImageView titleBack;

  /**
   * Stores each view argument in its matching field. The local field count goes unchanged to the
   * ViewDataBinding constructor.
   */
  public ActivityScanDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton albumBtn, ImageButton barcodeBtn, LinearLayout buttonLl, TextView scanTipText,
      DHScannerView scanView, ScannerStyleView scannerView, LinearLayout scannerViewLy,
      ImageView titleBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.albumBtn = albumBtn;
    this.barcodeBtn = barcodeBtn;
    this.buttonLl = buttonLl;
    this.scanTipText = scanTipText;
    this.scanView = scanView;
    this.scannerView = scannerView;
    this.scannerViewLy = scannerViewLy;
    this.titleBack = titleBack;
  }

  @NonNull
  public static ActivityScanDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the library's default component, so this call matches the four-argument form given that
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityScanDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Forwards the layout id, the parent and the attach flag to the library's inflation, which
    // returns the binding with all eight fields set.
    return ViewDataBinding.<ActivityScanDeviceBinding>inflateInternal(inflater, R.layout.activity_scan_device, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityScanDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component to the two-argument form, which has no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityScanDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false, so the new root is returned without being added to
    // any view group.
    return ViewDataBinding.<ActivityScanDeviceBinding>inflateInternal(inflater, R.layout.activity_scan_device, null, false, component);
  }

  public static ActivityScanDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityScanDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the view coming from activity_scan_device; that layout id is passed
    // along with the component.
    return (ActivityScanDeviceBinding)bind(component, view, R.layout.activity_scan_device);
  }
}
