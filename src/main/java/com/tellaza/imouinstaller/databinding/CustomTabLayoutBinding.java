/*
 * Wraps the custom_tab_layout view tree, giving callers typed final fields for five tab
 * containers, their icons and four text labels in place of repeated findViewById calls. Instances
 * come from bind. It looks up each required child by id under the given root and stops at the
 * first absent one, throwing with that id's resource name. inflate inflates the layout unattached,
 * adds it to the parent if asked, then hands the root to bind, so both paths run the same checks.
 * The constructor only stores references.
 */
package com.tellaza.imouinstaller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellaza.imouinstaller.R;

public final class CustomTabLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout home;

  @NonNull
  public final ImageView homeIcon;

  @NonNull
  public final TextView homeTxt;

  @NonNull
  public final RelativeLayout mine;

  @NonNull
  public final ImageView mineIcon;

  @NonNull
  public final TextView mineTxt;

  @NonNull
  public final TextView newTxt;

  @NonNull
  public final RelativeLayout news;

  @NonNull
  public final ImageView newsIcon;

  @NonNull
  public final RelativeLayout pro;

  @NonNull
  public final ImageView proIcon;

  @NonNull
  public final TextView proTxt;

  /**
   * Only four text views are held (homeTxt, mineTxt, newTxt and proTxt); no text field is bound
   * for scan.
   */
  @NonNull
  public final RelativeLayout scan;

  @NonNull
  public final ImageView scanIcon;

  /**
   * Arguments are stored in order without checks, so a direct caller must already have found every
   * view.
   */
  public CustomTabLayoutBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout home,
      @NonNull ImageView homeIcon, @NonNull TextView homeTxt, @NonNull RelativeLayout mine,
      @NonNull ImageView mineIcon, @NonNull TextView mineTxt, @NonNull TextView newTxt,
      @NonNull RelativeLayout news, @NonNull ImageView newsIcon, @NonNull RelativeLayout pro,
      @NonNull ImageView proIcon, @NonNull TextView proTxt, @NonNull RelativeLayout scan,
      @NonNull ImageView scanIcon) {
    this.rootView = rootView;
    this.home = home;
    this.homeIcon = homeIcon;
    this.homeTxt = homeTxt;
    this.mine = mine;
    this.mineIcon = mineIcon;
    this.mineTxt = mineTxt;
    this.newTxt = newTxt;
    this.news = news;
    this.newsIcon = newsIcon;
    this.pro = pro;
    this.proIcon = proIcon;
    this.proTxt = proTxt;
    this.scan = scan;
    this.scanIcon = scanIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that bind cast from its argument.
    return rootView;
  }

  @NonNull
  public static CustomTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root layout attributes are not turned into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. Attaching is done below so that bind receives
    // the inflated root and not the parent that inflate would return when attaching.
    View root = inflater.inflate(R.layout.custom_tab_layout, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent; with null this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomTabLayoutBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the loop with its id for the error message.
    int id;
    // Lookups run in the order below. If several children are missing, only the first one reached
    // is named; for example, home_txt is reported before mine.
    missingId: {
      id = R.id.home;
      RelativeLayout home = ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }

      id = R.id.home_icon;
      ImageView homeIcon = ViewBindings.findChildViewById(rootView, id);
      if (homeIcon == null) {
        break missingId;
      }

      id = R.id.home_txt;
      TextView homeTxt = ViewBindings.findChildViewById(rootView, id);
      if (homeTxt == null) {
        break missingId;
      }

      id = R.id.mine;
      RelativeLayout mine = ViewBindings.findChildViewById(rootView, id);
      if (mine == null) {
        break missingId;
      }

      id = R.id.mine_icon;
      ImageView mineIcon = ViewBindings.findChildViewById(rootView, id);
      if (mineIcon == null) {
        break missingId;
      }

      id = R.id.mine_txt;
      TextView mineTxt = ViewBindings.findChildViewById(rootView, id);
      if (mineTxt == null) {
        break missingId;
      }

      id = R.id.new_txt;
      TextView newTxt = ViewBindings.findChildViewById(rootView, id);
      if (newTxt == null) {
        break missingId;
      }

      id = R.id.news;
      RelativeLayout news = ViewBindings.findChildViewById(rootView, id);
      if (news == null) {
        break missingId;
      }

      id = R.id.news_icon;
      ImageView newsIcon = ViewBindings.findChildViewById(rootView, id);
      if (newsIcon == null) {
        break missingId;
      }

      id = R.id.pro;
      RelativeLayout pro = ViewBindings.findChildViewById(rootView, id);
      if (pro == null) {
        break missingId;
      }

      id = R.id.pro_icon;
      ImageView proIcon = ViewBindings.findChildViewById(rootView, id);
      if (proIcon == null) {
        break missingId;
      }

      id = R.id.pro_txt;
      TextView proTxt = ViewBindings.findChildViewById(rootView, id);
      if (proTxt == null) {
        break missingId;
      }

      id = R.id.scan;
      RelativeLayout scan = ViewBindings.findChildViewById(rootView, id);
      if (scan == null) {
        break missingId;
      }

      id = R.id.scan_icon;
      ImageView scanIcon = ViewBindings.findChildViewById(rootView, id);
      if (scanIcon == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new CustomTabLayoutBinding((RelativeLayout) rootView, home, homeIcon, homeTxt, mine,
          mineIcon, mineTxt, newTxt, news, newsIcon, pro, proIcon, proTxt, scan, scanIcon);
    }
    // id still holds the value set just before the failed lookup, so getResourceName yields that
    // child's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
