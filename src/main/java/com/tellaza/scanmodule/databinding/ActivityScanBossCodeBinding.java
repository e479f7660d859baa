/*
 * Holds typed references to ten views of the activity_scan_boss_code layout and provides static
 * factories that produce them. The inflate methods build a new view tree from that layout
 * resource. The bind methods wrap a view tree that already exists. Both routes end in
 * ViewDataBinding, which builds the concrete subclass and passes each view to the constructor.
 * Callers read the public final fields afterwards; each field is set once in the constructor and
 * never reassigned.
 */
package com.tellaza.scanmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public abstract class ActivityScanBossCodeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomLy;

  @NonNull
  public final TextView btnManualInput;

  @NonNull
  public final ImageView navBack;

  @NonNull
  public final ImageView scanAlbum;

  @NonNull
  public final LinearLayout scanTitleBack;

  @NonNull
  public final DHScannerView scanView;

  @NonNull
  public final LinearLayout scannerLv;

  @NonNull
  public final ScannerStyleView scannerView;

  @NonNull
  public final TextView tvScanInviterTip;

  @NonNull
  public final TextView tvScanTip;

  /**
   * Each view argument is stored in the field of the same name. _localFieldCount goes straight to
   * ViewDataBinding, which uses it to size its tracking of observed fields.
   */
  public ActivityScanBossCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomLy, TextView btnManualInput, ImageView navBack, ImageView scanAlbum,
      LinearLayout scanTitleBack, DHScannerView scanView, LinearLayout scannerLv,
      ScannerStyleView scannerView, TextView tvScanInviterTip, TextView tvScanTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLy = bottomLy;
    this.btnManualInput = btnManualInput;
    this.navBack = navBack;
    this.scanAlbum = scanAlbum;
    this.scanTitleBack = scanTitleBack;
    this.scanView = scanView;
    this.scannerLv = scannerLv;
    this.scannerView = scannerView;
    this.tvScanInviterTip = tvScanInviterTip;
    this.tvScanTip = tvScanTip;
  }

  @NonNull
  public static ActivityScanBossCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the library's default component, so this call behaves exactly like the
    // four-argument form given that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityScanBossCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the layout id, the parent and the attach flag through to the library's inflation,
    // which returns the new binding with its fields filled.
    return ViewDataBinding.<ActivityScanBossCodeBinding>inflateInternal(inflater, R.layout.activity_scan_boss_code, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityScanBossCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component to the two-argument form, which has no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityScanBossCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent and attachToRoot false, so the returned
    // root view is not added to any view group.
    return ViewDataBinding.<ActivityScanBossCodeBinding>inflateInternal(inflater, R.layout.activity_scan_boss_code, null, false, component);
  }

  public static ActivityScanBossCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityScanBossCodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from activity_scan_boss_code, whose id is
    // passed along with the component.
    return (ActivityScanBossCodeBinding)bind(component, view, R.layout.activity_scan_boss_code);
  }
}
