/*
 * Binds the home_ad_popup_layout tree, exposing a ConstraintLayout root with two image views and a
 * linear layout as final fields. inflate inflates the layout detached, adds it to the parent if
 * asked, and passes the root to bind. bind finds the three children by id in a fixed order and
 * throws a NullPointerException naming the first one absent, so any returned binding has every
 * field set.
 */
package com.tellaza.imouinstaller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellaza.imouinstaller.R;

public final class HomeAdPopupLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView homeAdClose;

  @NonNull
  public final ImageView homeAdImage;

  @NonNull
  public final LinearLayout homeAdLy;

  /**
   * Stores references only and does not check that the views lie inside rootView.
   */
  public HomeAdPopupLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView homeAdClose, @NonNull ImageView homeAdImage,
      @NonNull LinearLayout homeAdLy) {
    this.rootView = rootView;
    this.homeAdClose = homeAdClose;
    this.homeAdImage = homeAdImage;
    this.homeAdLy = homeAdLy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeAdPopupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeAdPopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout parameters here; attaching happens next, so the root
    // passed to bind is the inflated layout itself.
    View root = inflater.inflate(R.layout.home_ad_popup_layout, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeAdPopupLayoutBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id for the error message.
    int id;
    missingId: {
      // Checks run in the order home_ad_close, home_ad_image, home_ad_ly; the first absent view
      // ends the block.
      id = R.id.home_ad_close;
      ImageView homeAdClose = ViewBindings.findChildViewById(rootView, id);
      if (homeAdClose == null) {
        break missingId;
      }

      id = R.id.home_ad_image;
      ImageView homeAdImage = ViewBindings.findChildViewById(rootView, id);
      if (homeAdImage == null) {
        break missingId;
      }

      id = R.id.home_ad_ly;
      LinearLayout homeAdLy = ViewBindings.findChildViewById(rootView, id);
      if (homeAdLy == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException after
      // all three children were found.
      return new HomeAdPopupLayoutBinding((ConstraintLayout) rootView, homeAdClose, homeAdImage,
          homeAdLy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
