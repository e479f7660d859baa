/*
 * Inflates or wraps the parent_txt_view layout and exposes its RelativeLayout root, a plain View,
 * a nested LinearLayout and two TextViews as typed fields. The inflate overloads pass the root to
 * bind. bind looks up four children by ID in a fixed order and throws, naming the first absent
 * one. txtRl is not looked up: it is the root cast to RelativeLayout, so it and getRoot() are one
 * object.
 */
package com.tellaza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellaza.common.R;

public final class ParentTxtViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout rightLy;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView titleName;

  @NonNull
  public final RelativeLayout txtRl;

  private ParentTxtViewBinding(@NonNull RelativeLayout rootView, @NonNull View line,
      @NonNull LinearLayout rightLy, @NonNull TextView subTitle, @NonNull TextView titleName,
      @NonNull RelativeLayout txtRl) {
    this.rootView = rootView;
    this.line = line;
    this.rightLy = rightLy;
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
  public static ParentTxtViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParentTxtViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false limits parent to supplying layout params; the addView below runs only on request and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.parent_txt_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParentTxtViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first miss; for example, without right_ly the error names right_ly and
    // sub_title and title_name are never searched.
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.right_ly;
      LinearLayout rightLy = ViewBindings.findChildViewById(rootView, id);
      if (rightLy == null) {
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

      // The root doubles as txtRl, so no lookup or null check runs; a root that is not a
      // RelativeLayout throws ClassCastException here.
      RelativeLayout txtRl = (RelativeLayout) rootView;

      return new ParentTxtViewBinding((RelativeLayout) rootView, line, rightLy, subTitle, titleName,
          txtRl);
    }
    // Only a break reaches this, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
