/*
 * Wraps the top active show item layout and gives typed access to its root and the RecyclerView
 * inside it. The constructor receives the root twice, once as rootView and once as
 * llTypeRecyclerView, because bind reuses the root for that field instead of finding it by ID.
 */
package com.tellaza.imouinstaller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellaza.imouinstaller.R;

public final class ItemTopActiveShowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llTypeRecyclerView;

  @NonNull
  public final RecyclerView topView;

  public ItemTopActiveShowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llTypeRecyclerView, @NonNull RecyclerView topView) {
    this.rootView = rootView;
    this.llTypeRecyclerView = llTypeRecyclerView;
    this.topView = topView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopActiveShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopActiveShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_top_active_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopActiveShowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root itself, so it is the same object as rootView; the cast throws
      // ClassCastException when the root is not a LinearLayout. id is not set here, so no
      // missing-ID path can refer to this field.
      LinearLayout llTypeRecyclerView = (LinearLayout) rootView;

      id = R.id.top_view;
      RecyclerView topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      return new ItemTopActiveShowBinding((LinearLayout) rootView, llTypeRecyclerView, topView);
    }
    // Only a null top_view can lead here, so id is always R.id.top_view at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
