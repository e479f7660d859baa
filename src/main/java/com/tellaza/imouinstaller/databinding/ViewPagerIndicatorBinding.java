/*
 * Binds the view pager indicator layout and exposes the RecyclerView under its ConstraintLayout
 * root. Instances come from inflate, which creates the tree and may attach it, or from bind on an
 * existing tree.
 */
package com.tellaza.imouinstaller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellaza.imouinstaller.R;

public final class ViewPagerIndicatorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerIndicatorView;

  public ViewPagerIndicatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerIndicatorView) {
    this.rootView = rootView;
    this.recyclerIndicatorView = recyclerIndicatorView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPagerIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the caller gets a detached root and must add it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPagerIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent takes effect through addView after inflation, so parent must not be null
    // whenever it is true.
    View root = inflater.inflate(R.layout.view_pager_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPagerIndicatorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_indicator_view;
      RecyclerView recyclerIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerIndicatorView == null) {
        break missingId;
      }

      // Reached only after recycler_indicator_view was found; the root cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new ViewPagerIndicatorBinding((ConstraintLayout) rootView, recyclerIndicatorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
