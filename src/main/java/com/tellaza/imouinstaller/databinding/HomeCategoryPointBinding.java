/*
 * Holds typed references into the home_category_point layout: a RelativeLayout root with fourteen
 * required views. These are five text views, three image views, two ConstraintLayouts, two
 * LinearLayouts, a plain View and a CompletedRingView. Both inflate overloads inflate the layout
 * without attaching, add it to the parent only when asked, and then delegate to bind. bind looks
 * up each child by id in alphabetical id order, keeping the id being tried in a local variable. On
 * the first miss it turns that id into its resource name for a NullPointerException, so a binding
 * is returned only with every field filled.
 */
package com.tellaza.imouinstaller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellaza.common.utils.progressutils.CompletedRingView;
import com.tellaza.imouinstaller.R;

public final class HomeCategoryPointBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView homePointsNum;

  @NonNull
  public final ImageView installSummaryIcon;

  @NonNull
  public final ConstraintLayout installSummaryLy;

  @NonNull
  public final TextView installSummaryNum;

  @NonNull
  public final ImageView ivGainPoints;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout lyNextMore;

  @NonNull
  public final ImageView myPointsIcon;

  @NonNull
  public final ConstraintLayout pointsAreaRl;

  @NonNull
  public final LinearLayout pointsGainRl;

  /**
   * Typed as CompletedRingView, so callers reach that class's own methods without casting.
   */
  @NonNull
  public final CompletedRingView progressBar;

  @NonNull
  public final TextView tvInstallPer;

  @NonNull
  public final TextView tvInstallSummary;

  @NonNull
  public final TextView tvPoints;

  /**
   * All fifteen references are stored as given; a direct caller must pass them in this parameter
   * order, which is the order in which bind finds them.
   */
  public HomeCategoryPointBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView homePointsNum, @NonNull ImageView installSummaryIcon,
      @NonNull ConstraintLayout installSummaryLy, @NonNull TextView installSummaryNum,
      @NonNull ImageView ivGainPoints, @NonNull View line, @NonNull LinearLayout lyNextMore,
      @NonNull ImageView myPointsIcon, @NonNull ConstraintLayout pointsAreaRl,
      @NonNull LinearLayout pointsGainRl, @NonNull CompletedRingView progressBar,
      @NonNull TextView tvInstallPer, @NonNull TextView tvInstallSummary,
      @NonNull TextView tvPoints) {
    this.rootView = rootView;
    this.homePointsNum = homePointsNum;
    this.installSummaryIcon = installSummaryIcon;
    this.installSummaryLy = installSummaryLy;
    this.installSummaryNum = installSummaryNum;
    this.ivGainPoints = ivGainPoints;
    this.line = line;
    this.lyNextMore = lyNextMore;
    this.myPointsIcon = myPointsIcon;
    this.pointsAreaRl = pointsAreaRl;
    this.pointsGainRl = pointsGainRl;
    this.progressBar = progressBar;
    this.tvInstallPer = tvInstallPer;
    this.tvInstallSummary = tvInstallSummary;
    this.tvPoints = tvPoints;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeCategoryPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeCategoryPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater apply the root's layout attributes
    // while still returning the inflated root for bind.
    View root = inflater.inflate(R.layout.home_category_point, parent, false);
    // Attaching requires a non-null parent; with null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeCategoryPointBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id for the error message.
    int id;
    // Each lookup sets id first, so at any break id names the view just searched for. For example,
    // if line is absent, the five views before it were found and the message names line.
    missingId: {
      id = R.id.home_points_num;
      TextView homePointsNum = ViewBindings.findChildViewById(rootView, id);
      if (homePointsNum == null) {
        break missingId;
      }

      id = R.id.install_summary_icon;
      ImageView installSummaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (installSummaryIcon == null) {
        break missingId;
      }

      id = R.id.install_summary_ly;
      ConstraintLayout installSummaryLy = ViewBindings.findChildViewById(rootView, id);
      if (installSummaryLy == null) {
        break missingId;
      }

      id = R.id.install_summary_num;
      TextView installSummaryNum = ViewBindings.findChildViewById(rootView, id);
      if (installSummaryNum == null) {
        break missingId;
      }

      id = R.id.iv_gain_points;
      ImageView ivGainPoints = ViewBindings.findChildViewById(rootView, id);
      if (ivGainPoints == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ly_next_more;
      LinearLayout lyNextMore = ViewBindings.findChildViewById(rootView, id);
      if (lyNextMore == null) {
        break missingId;
      }

      id = R.id.my_points_icon;
      ImageView myPointsIcon = ViewBindings.findChildViewById(rootView, id);
      if (myPointsIcon == null) {
        break missingId;
      }

      id = R.id.points_area_rl;
      ConstraintLayout pointsAreaRl = ViewBindings.findChildViewById(rootView, id);
      if (pointsAreaRl == null) {
        break missingId;
      }

      id = R.id.points_gain_rl;
      LinearLayout pointsGainRl = ViewBindings.findChildViewById(rootView, id);
      if (pointsGainRl == null) {
        break missingId;
      }

      // Unlike the other ids in this layout, this id resource is written in camel case as
      // progressBar.
      id = R.id.progressBar;
      CompletedRingView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_install_per;
      TextView tvInstallPer = ViewBindings.findChildViewById(rootView, id);
      if (tvInstallPer == null) {
        break missingId;
      }

      id = R.id.tv_install_summary;
      TextView tvInstallSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvInstallSummary == null) {
        break missingId;
      }

      id = R.id.tv_points;
      TextView tvPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvPoints == null) {
        break missingId;
      }

      // All fourteen children were found; the root must be a RelativeLayout, or the cast throws
      // ClassCastException.
      return new HomeCategoryPointBinding((RelativeLayout) rootView, homePointsNum,
          installSummaryIcon, installSummaryLy, installSummaryNum, ivGainPoints, line, lyNextMore,
          myPointsIcon, pointsAreaRl, pointsGainRl, progressBar, tvInstallPer, tvInstallSummary,
          tvPoints);
    }
    // getResourceName turns the numeric id into its package, type and entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
