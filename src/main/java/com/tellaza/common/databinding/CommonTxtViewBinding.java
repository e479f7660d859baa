/*
 * Inflates or wraps the common_txt_view layout and exposes its RelativeLayout root plus an
 * ImageView, a plain View and two TextViews as typed fields. The inflate overloads pass the root
 * to bind. bind resolves each child by ID in a fixed order and throws, naming the first absent ID,
 * if any is missing. txtRl is not searched for: it is the root view cast to RelativeLayout, so it
 * and getRoot() are the same object.
 */
package com.tellaza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellaza.common.R;

public final class CommonTxtViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final View line;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView titleName;

  @NonNull
  public final RelativeLayout txtRl;

  private CommonTxtViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivNext,
      @NonNull View line, @NonNull TextView subTitle, @NonNull TextView titleName,
      @NonNull RelativeLayout txtRl) {
    this.rootView = rootView;
    this.ivNext = ivNext;
    this.line = line;
    this.subTitle = subTitle;
    this.titleName = titleName;
    this.txtRl = txtRl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonTxtViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonTxtViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false means the inflater only reads layout params from parent; attaching is done below and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.common_txt_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonTxtViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.line;
      // Typed as plain View, so any widget class with ID line satisfies this lookup.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title_name;
      TextView titleName = ViewBindings.findChildViewById(rootView, id);
      if (titleName == null) {
        break missingId;
      }

      // The root doubles as txtRl, so no lookup runs and no null check is needed; a root that is
      // not a RelativeLayout fails here with ClassCastException.
      RelativeLayout txtRl = (RelativeLayout) rootView;

      return new CommonTxtViewBinding((RelativeLayout) rootView, ivNext, line, subTitle, titleName,
          txtRl);
    }
    // The ID left in id by the last lookup is turned into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
