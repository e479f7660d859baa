/*
 * Binds the no-content item layout and exposes its LinearLayout root and the no_content
 * LinearLayout under it; callers either inflate the layout or bind an existing view, and both
 * routes go through bind.
 */
package com.tellaza.imouinstaller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellaza.imouinstaller.R;

public final class NoContentItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout noContent;

  public NoContentItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout noContent) {
    this.rootView = rootView;
    this.noContent = noContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoContentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true the view is added with addView, so
    // parent must not be null in that case.
    View root = inflater.inflate(R.layout.no_content_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoContentItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.no_content;
      LinearLayout noContent = ViewBindings.findChildViewById(rootView, id);
      if (noContent == null) {
        break missingId;
      }

      return new NoContentItemBinding((LinearLayout) rootView, noContent);
    }
    // Only a missing no_content view leads here, and the message names it by its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
