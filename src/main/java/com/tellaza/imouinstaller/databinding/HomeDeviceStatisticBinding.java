/*
 * Binds the home device statistic layout to typed fields, so callers reach its views without
 * repeated lookups. Callers get an instance from inflate, which creates the view tree and may
 * attach it to a parent, or from bind, which takes an already inflated tree. Both paths end in
 * bind, which resolves each child by resource ID and fails at once, naming the first one absent.
 * The fields are final references into that one view tree, so the binding holds no state of its
 * own.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellaza.common.utils.progressutils.CompletedRingView;
import com.tellaza.common.utils.progressutils.SemicircleProgress;
import com.tellaza.imouinstaller.R;

public final class HomeDeviceStatisticBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView deviceStatisticNum;

  @NonNull
  public final RelativeLayout deviceStatisticRl;

  @NonNull
  public final TextView homeTitle;

  @NonNull
  public final LinearLayout lyNextMore;

  @NonNull
  public final ImageView nextMore;

  /**
   * Refers to the same object as rootView, because bind assigns it from the root instead of
   * looking it up by ID.
   */
  @NonNull
  public final RelativeLayout pointsItemRl;

  @NonNull
  public final CompletedRingView progressBar;

  @NonNull
  public final SemicircleProgress progressStatisticRank;

  @NonNull
  public final RelativeLayout rankStatisticRl;

  @NonNull
  public final RelativeLayout statisticTvRl;

  @NonNull
  public final TextView tvInstallPer;

  /**
   * Stores the references as given without checking them; only bind guarantees each one is a
   * present view of the expected type.
   */
  public HomeDeviceStatisticBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView deviceStatisticNum, @NonNull RelativeLayout deviceStatisticRl,
      @NonNull TextView homeTitle, @NonNull LinearLayout lyNextMore, @NonNull ImageView nextMore,
      @NonNull RelativeLayout pointsItemRl, @NonNull CompletedRingView progressBar,
      @NonNull SemicircleProgress progressStatisticRank, @NonNull RelativeLayout rankStatisticRl,
      @NonNull RelativeLayout statisticTvRl, @NonNull TextView tvInstallPer) {
    this.rootView = rootView;
    this.deviceStatisticNum = deviceStatisticNum;
    this.deviceStatisticRl = deviceStatisticRl;
    this.homeTitle = homeTitle;
    this.lyNextMore = lyNextMore;
    this.nextMore = nextMore;
    this.pointsItemRl = pointsItemRl;
    this.progressBar = progressBar;
    this.progressStatisticRank = progressStatisticRank;
    this.rankStatisticRl = rankStatisticRl;
    this.statisticTvRl = statisticTvRl;
    this.tvInstallPer = tvInstallPer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeDeviceStatisticBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the root gets no layout parameters from a container, so its root-level
    // layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDeviceStatisticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes attach false and adds the view afterwards, so the returned root is
    // the inflated layout rather than the parent; when attachToParent is true, parent must not be
    // null because addView is called on it.
    View root = inflater.inflate(R.layout.home_device_statistic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDeviceStatisticBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so that after a break the error can name the exact
    // view that was not found.
    int id;
    // Each lookup breaks out of this block on its first null result, so only the earliest missing
    // view in this order is reported and later ones are not checked; for example, if home_title is
    // absent, id is R.id.home_title when control reaches the throw below.
    missingId: {
      id = R.id.device_statistic_num;
      TextView deviceStatisticNum = ViewBindings.findChildViewById(rootView, id);
      if (deviceStatisticNum == null) {
        break missingId;
      }

      id = R.id.device_statistic_rl;
      RelativeLayout deviceStatisticRl = ViewBindings.findChildViewById(rootView, id);
      if (deviceStatisticRl == null) {
        break missingId;
      }

      id = R.id.home_title;
      TextView homeTitle = ViewBindings.findChildViewById(rootView, id);
      if (homeTitle == null) {
        break missingId;
      }

      id = R.id.ly_next_more;
      LinearLayout lyNextMore = ViewBindings.findChildViewById(rootView, id);
      if (lyNextMore == null) {
        break missingId;
      }

      id = R.id.next_more;
      ImageView nextMore = ViewBindings.findChildViewById(rootView, id);
      if (nextMore == null) {
        break missingId;
      }

      // Takes the root directly; the cast throws ClassCastException if the root is not a
      // RelativeLayout, before any later lookup runs.
      RelativeLayout pointsItemRl = (RelativeLayout) rootView;

      id = R.id.progressBar;
      CompletedRingView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_statistic_rank;
      SemicircleProgress progressStatisticRank = ViewBindings.findChildViewById(rootView, id);
      if (progressStatisticRank == null) {
        break missingId;
      }

      id = R.id.rank_statistic_rl;
      RelativeLayout rankStatisticRl = ViewBindings.findChildViewById(rootView, id);
      if (rankStatisticRl == null) {
        break missingId;
      }

      id = R.id.statistic_tv_rl;
      RelativeLayout statisticTvRl = ViewBindings.findChildViewById(rootView, id);
      if (statisticTvRl == null) {
        break missingId;
      }

      id = R.id.tv_install_per;
      TextView tvInstallPer = ViewBindings.findChildViewById(rootView, id);
      if (tvInstallPer == null) {
        break missingId;
      }

      return new HomeDeviceStatisticBinding((RelativeLayout) rootView, deviceStatisticNum,
          deviceStatisticRl, homeTitle, lyNextMore, nextMore, pointsItemRl, progressBar,
          progressStatisticRank, rankStatisticRl, statisticTvRl, tvInstallPer);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies the
    // missing ID unambiguously.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
