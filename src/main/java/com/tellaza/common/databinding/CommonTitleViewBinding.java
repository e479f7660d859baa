/*
 * Inflates or wraps the common_title_view layout and exposes its RelativeLayout root, three
 * ImageViews and two TextViews as typed fields. The inflate overloads hand the root to bind, which
 * looks up children by ID in a fixed order and stops at the first absent one. On a miss it throws
 * with that ID's resource name. One field, rlCommonTitle, is not a child at all: bind takes it
 * from the root view itself, so it is the same object that getRoot returns.
 */
package com.tellaza.common.databinding;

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

import com.tellaza.common.R;

public final class CommonTitleViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView comTitleBack;

  @NonNull
  public final ImageView rightImg1;

  @NonNull
  public final ImageView rightImg2;

  @NonNull
  public final TextView rightTitle;

  @NonNull
  public final RelativeLayout rlCommonTitle;

  @NonNull
  public final TextView title;

  private CommonTitleViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView comTitleBack,
      @NonNull ImageView rightImg1, @NonNull ImageView rightImg2, @NonNull TextView rightTitle,
      @NonNull RelativeLayout rlCommonTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.comTitleBack = comTitleBack;
    this.rightImg1 = rightImg1;
    this.rightImg2 = rightImg2;
    this.rightTitle = rightTitle;
    this.rlCommonTitle = rlCommonTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, since false keeps the inflater from attaching; when
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.common_title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonTitleViewBinding bind(@NonNull View rootView) {
    int id;
    // id always tracks the lookup in progress, so after a break it names the failed view; for
    // example, if right_img2 is missing, com_title_back and right_img1 were found and the message
    // reports right_img2.
    missingId: {
      id = R.id.com_title_back;
      ImageView comTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (comTitleBack == null) {
        break missingId;
      }

      id = R.id.right_img1;
      ImageView rightImg1 = ViewBindings.findChildViewById(rootView, id);
      if (rightImg1 == null) {
        break missingId;
      }

      id = R.id.right_img2;
      ImageView rightImg2 = ViewBindings.findChildViewById(rootView, id);
      if (rightImg2 == null) {
        break missingId;
      }

      id = R.id.right_title;
      TextView rightTitle = ViewBindings.findChildViewById(rootView, id);
      if (rightTitle == null) {
        break missingId;
      }

      // Not looked up by ID: the root itself is reused, so rlCommonTitle and getRoot() refer to
      // one view. Because this cast runs before title is checked, a root that is not a
      // RelativeLayout throws ClassCastException even when title is also missing.
      RelativeLayout rlCommonTitle = (RelativeLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CommonTitleViewBinding((RelativeLayout) rootView, comTitleBack, rightImg1,
          rightImg2, rightTitle, rlCommonTitle, title);
    }
    // Reached only by a break, never after a successful return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
