/*
 * Inflates or wraps the customer_dialog layout and exposes its LinearLayout root, two Buttons, a
 * nested LinearLayout and two TextViews as typed fields. Both inflate overloads end in bind, which
 * finds each child by ID in a fixed order. If all five are found, bind wraps them with the root;
 * at the first miss it throws, naming that ID. Fields are therefore either all set or the binding
 * is never created.
 */
package com.tellaza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellaza.common.R;

public final class CustomerDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final LinearLayout btnLl;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  private CustomerDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnConfirm, @NonNull LinearLayout btnLl, @NonNull TextView tvMessage,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.btnLl = btnLl;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends only layout params because false blocks attachment here; the manual addView
    // below needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.customer_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerDialogBinding bind(@NonNull View rootView) {
    int id;
    // Break exits this block at the first null lookup; for example, a layout lacking btn_ll stops
    // here with id set to btn_ll, and tv_message and tv_title are never searched.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_ll;
      // Unlike the root, btnLl is a separate LinearLayout found by ID, so it must exist as its own
      // view in the layout.
      LinearLayout btnLl = ViewBindings.findChildViewById(rootView, id);
      if (btnLl == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast expects a LinearLayout at the top of the layout; another type throws
      // ClassCastException instead of the missing-view error.
      return new CustomerDialogBinding((LinearLayout) rootView, btnCancel, btnConfirm, btnLl,
          tvMessage, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the single ID that failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
