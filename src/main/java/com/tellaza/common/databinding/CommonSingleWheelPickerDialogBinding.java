/*
 * Inflates or wraps the common_single_wheel_picker_dialog layout and exposes its LinearLayout
 * root, three TextView children and a WheelPicker as typed fields. Both inflate overloads feed the
 * new root into bind. bind searches for the four children in a fixed order and builds the binding
 * only if all are found. Otherwise it throws a NullPointerException carrying the resource name of
 * the first missing ID, so a binding never holds null fields.
 */
package com.tellaza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellaza.common.R;
import com.tellaza.common.widget.WheelPicker;

public final class CommonSingleWheelPickerDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView centerTitle;

  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final WheelPicker wheelVerticalView;

  private CommonSingleWheelPickerDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelBtn, @NonNull TextView centerTitle, @NonNull TextView confirmBtn,
      @NonNull WheelPicker wheelVerticalView) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.centerTitle = centerTitle;
    this.confirmBtn = confirmBtn;
    this.wheelVerticalView = wheelVerticalView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonSingleWheelPickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonSingleWheelPickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here, because false stops the inflater from
    // attaching; attachment is done by hand below and needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.common_single_wheel_picker_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonSingleWheelPickerDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first miss: if center_title is absent, confirm_btn and
    // wheel_vertical_view are never searched and the exception names center_title.
    missingId: {
      id = R.id.cancel_btn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.center_title;
      TextView centerTitle = ViewBindings.findChildViewById(rootView, id);
      if (centerTitle == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      TextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.wheel_vertical_view;
      WheelPicker wheelVerticalView = ViewBindings.findChildViewById(rootView, id);
      if (wheelVerticalView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // ClassCastException instead of the missing-view error.
      return new CommonSingleWheelPickerDialogBinding((LinearLayout) rootView, cancelBtn,
          centerTitle, confirmBtn, wheelVerticalView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
