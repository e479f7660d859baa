/*
 * Binds a title bar with a back image, a title name and a login text under a RelativeLayout root.
 * inflate creates it detached, optionally attaches it to a parent, then bind resolves the three
 * children in the order back, login, name, throwing on the first one missing. The object keeps
 * final references for callers to set text and listeners.
 */
package com.tellaza.usermodule.databinding;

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

import com.tellaza.usermodule.R;

public final class UserModuleTitleLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView titleBack;

  @NonNull
  public final TextView titleLogin;

  @NonNull
  public final TextView titleName;

  public UserModuleTitleLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView titleBack, @NonNull TextView titleLogin, @NonNull TextView titleName) {
    this.rootView = rootView;
    this.titleBack = titleBack;
    this.titleLogin = titleLogin;
    this.titleName = titleName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserModuleTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserModuleTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView runs separately so bind gets the bar's own root, and a
    // true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.user_module_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserModuleTitleLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id set to the ID being sought; if both title_login and
    // title_name are missing, the message names title_login.
    missingId: {
      id = R.id.title_back;
      ImageView titleBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }

      id = R.id.title_login;
      TextView titleLogin = ViewBindings.findChildViewById(rootView, id);
      if (titleLogin == null) {
        break missingId;
      }

      id = R.id.title_name;
      TextView titleName = ViewBindings.findChildViewById(rootView, id);
      if (titleName == null) {
        break missingId;
      }

      // Reaching here means all three children exist; the root must be a RelativeLayout or the
      // cast throws.
      return new UserModuleTitleLayoutBinding((RelativeLayout) rootView, titleBack, titleLogin,
          titleName);
    }
    // The missing ID is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
