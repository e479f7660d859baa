/*
 * Holds typed references to the views of the region list item: inflate builds the layout without
 * attaching it during inflation, optionally adds it to a parent, and hands the new root to bind.
 * bind looks up the one child by ID and throws if it is absent.
 */
package com.tellaza.usermodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellaza.usermodule.R;

public final class ItemRegionViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout regionItem;

  @NonNull
  public final TextView regionName;

  public ItemRegionViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout regionItem,
      @NonNull TextView regionName) {
    this.rootView = rootView;
    this.regionItem = regionItem;
    this.regionName = regionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRegionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRegionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the parent supply layout params, and bind then
    // always receives the item root rather than the parent; passing attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.item_region_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRegionViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // regionItem is the root view itself, so it needs no lookup and is never checked; a root
      // that is not a LinearLayout throws ClassCastException here.
      LinearLayout regionItem = (LinearLayout) rootView;

      id = R.id.region_name;
      TextView regionName = ViewBindings.findChildViewById(rootView, id);
      if (regionName == null) {
        break missingId;
      }

      return new ItemRegionViewBinding((LinearLayout) rootView, regionItem, regionName);
    }
    // id still holds the ID that was being looked up when the block was left, so the message names
    // the missing child, for example region_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
