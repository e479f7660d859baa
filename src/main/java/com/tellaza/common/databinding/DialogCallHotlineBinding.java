/*
 * Inflates or wraps the dialog_call_hotline layout and exposes its RelativeLayout root, two
 * TextViews and a plain View as typed fields. The inflate overloads pass the new root to bind.
 * bind looks up the three children in order and throws, with the resource name of the first absent
 * ID, before any binding is built, so a returned binding has no null fields.
 */
package com.tellaza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellaza.common.R;

public final class DialogCallHotlineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancelCall;

  @NonNull
  public final View splitLine;

  @NonNull
  public final TextView tvCallNum;

  private DialogCallHotlineBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancelCall,
      @NonNull View splitLine, @NonNull TextView tvCallNum) {
    this.rootView = rootView;
    this.cancelCall = cancelCall;
    this.splitLine = splitLine;
    this.tvCallNum = tvCallNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCallHotlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCallHotlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but false stops the inflater from attaching; if
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_call_hotline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCallHotlineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel_call;
      TextView cancelCall = ViewBindings.findChildViewById(rootView, id);
      if (cancelCall == null) {
        break missingId;
      }

      id = R.id.split_line;
      // Declared as plain View, so any view class carrying split_line matches.
      View splitLine = ViewBindings.findChildViewById(rootView, id);
      if (splitLine == null) {
        break missingId;
      }

      id = R.id.tv_call_num;
      TextView tvCallNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCallNum == null) {
        break missingId;
      }

      // Assumes the layout's root is a RelativeLayout; otherwise this cast throws
      // ClassCastException.
      return new DialogCallHotlineBinding((RelativeLayout) rootView, cancelCall, splitLine,
          tvCallNum);
    }
    // id still holds the ID whose lookup returned null, because each step assigns it before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
