/*
 * Binds the reward center layout and exposes a RecyclerView list and a no-content container under
 * a LinearLayout root. Instances come from inflate or bind, and bind resolves cy_list before
 * no_content, throwing a NullPointerException for the first one absent.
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

public final class RewardCenterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView cyList;

  @NonNull
  public final LinearLayout noContent;

  public RewardCenterBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView cyList,
      @NonNull LinearLayout noContent) {
    this.rootView = rootView;
    this.cyList = cyList;
    this.noContent = noContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the caller must add getRoot() to a container before
    // it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.reward_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardCenterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cy_list;
      RecyclerView cyList = ViewBindings.findChildViewById(rootView, id);
      if (cyList == null) {
        break missingId;
      }

      id = R.id.no_content;
      // Checked only after cy_list was found; id now holds R.id.no_content, which is what the
      // error names if this lookup fails.
      LinearLayout noContent = ViewBindings.findChildViewById(rootView, id);
      if (noContent == null) {
        break missingId;
      }

      // The cast of rootView requires the layout's root to be a LinearLayout and throws
      // ClassCastException otherwise.
      return new RewardCenterBinding((LinearLayout) rootView, cyList, noContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
