/*
 * Binds the second-level news center layout and exposes a more button, a RecyclerView list and a
 * no-content container under a LinearLayout root. inflate creates the tree and bind resolves each
 * child by ID, so the resulting fields all point into that single tree.
 */
package com.tellaza.imouinstaller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellaza.imouinstaller.R;

public final class NewsCenterLevelSecondBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnMore;

  @NonNull
  public final RecyclerView cyList;

  @NonNull
  public final LinearLayout noContent;

  public NewsCenterLevelSecondBinding(@NonNull LinearLayout rootView, @NonNull Button btnMore,
      @NonNull RecyclerView cyList, @NonNull LinearLayout noContent) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.cyList = cyList;
    this.noContent = noContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsCenterLevelSecondBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsCenterLevelSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout parameters during inflation; it receives the
    // view only through the explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.news_center_level_second, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsCenterLevelSecondBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order btn_more, cy_list, no_content and stop at the first absent one; if
    // both cy_list and no_content are missing, the exception names only cy_list.
    missingId: {
      id = R.id.btn_more;
      Button btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.cy_list;
      RecyclerView cyList = ViewBindings.findChildViewById(rootView, id);
      if (cyList == null) {
        break missingId;
      }

      id = R.id.no_content;
      LinearLayout noContent = ViewBindings.findChildViewById(rootView, id);
      if (noContent == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new NewsCenterLevelSecondBinding((LinearLayout) rootView, btnMore, cyList, noContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
