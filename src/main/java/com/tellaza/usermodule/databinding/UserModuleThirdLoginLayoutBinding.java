/*
 * Binds the row that holds the phone login button: inflate creates the layout detached, optionally
 * adds it to a parent, then bind looks up the button and uses the root itself as the row
 * container. The login-screen binding also builds this object from the view in its slot 1.
 */
package com.tellaza.usermodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellaza.usermodule.R;

public final class UserModuleThirdLoginLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView phoneLoginBtn;

  @NonNull
  public final LinearLayout thirdLoginLayout;

  public UserModuleThirdLoginLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView phoneLoginBtn, @NonNull LinearLayout thirdLoginLayout) {
    this.rootView = rootView;
    this.phoneLoginBtn = phoneLoginBtn;
    this.thirdLoginLayout = thirdLoginLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserModuleThirdLoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserModuleThirdLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens after inflation so bind always receives this row's root; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.user_module_third_login_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserModuleThirdLoginLayoutBinding bind(@NonNull View rootView) {
    // Only the button is searched for, so a single null check replaces the labeled block; the
    // message carries its resource name.
    ImageView phoneLoginBtn = ViewBindings.findChildViewById(rootView, R.id.phone_login_btn);
    if (phoneLoginBtn == null) {
      String missingId = rootView.getResources().getResourceName(R.id.phone_login_btn);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // thirdLoginLayout and rootView are the same LinearLayout; a root of another type throws
    // ClassCastException.
    LinearLayout thirdLoginLayout = (LinearLayout) rootView;

    return new UserModuleThirdLoginLayoutBinding((LinearLayout) rootView, phoneLoginBtn,
        thirdLoginLayout);
  }
}
