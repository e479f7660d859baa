/*
 * Inflates or wraps the common_single_bottom_dialog layout and exposes its LinearLayout root and
 * three TextView children as typed fields. Both inflate overloads end in bind, which looks up each
 * child by ID. bind either returns a binding with every field set, or throws naming the first ID
 * it could not find, so callers never hold a half-filled binding.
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

public final class CommonSingleBottomDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView haveShop;

  @NonNull
  public final TextView noHaveShop;

  private CommonSingleBottomDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelBtn, @NonNull TextView haveShop, @NonNull TextView noHaveShop) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.haveShop = haveShop;
    this.noHaveShop = noHaveShop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonSingleBottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonSingleBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while inflating with false lets the inflater build layout params from the
    // parent without attaching; attaching happens just below. When attachToParent is true, parent
    // must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.common_single_bottom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonSingleBottomDialogBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after any break it still holds the ID whose
    // lookup just returned null.
    int id;
    missingId: {
      id = R.id.cancel_btn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.have_shop;
      TextView haveShop = ViewBindings.findChildViewById(rootView, id);
      if (haveShop == null) {
        break missingId;
      }

      id = R.id.no_have_shop;
      TextView noHaveShop = ViewBindings.findChildViewById(rootView, id);
      if (noHaveShop == null) {
        break missingId;
      }

      return new CommonSingleBottomDialogBinding((LinearLayout) rootView, cancelBtn, haveShop,
          noHaveShop);
    }
    // Only reached through a break, so the message names exactly one ID: the first missing one in
    // lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
