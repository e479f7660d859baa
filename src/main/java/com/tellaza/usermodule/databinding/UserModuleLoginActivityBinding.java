/*
 * Declares the data-binding holder for the login screen: back image, title, area and country
 * labels, username and password inputs, a spinner, error text, login and forget actions, a
 * protocol checkbox and text, progress views, an animated background and the nested
 * thirdLoginLayout binding. Concrete instances come from ViewDataBinding.inflateInternal or the
 * static bind, both keyed to the user_module_login_activity layout, which create the subclass
 * registered for it. Every overload without a component argument forwards to one that passes
 * DataBindingUtil.getDefaultComponent().
 */
package com.tellaza.usermodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.tellaza.common.widget.ClearInputEditText;
import com.lc.lib.ui.widget.ClearPasswordEditText;
import com.tellaza.common.widget.CustomSpinner;
import com.tellaza.usermodule.R;

public abstract class UserModuleLoginActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView countryTip;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView loginArea;

  @NonNull
  public final LottieAnimationView loginBg;

  @NonNull
  public final TextView loginErrorTip;

  @NonNull
  public final TextView loginForget;

  @NonNull
  public final LinearLayout loginLl;

  @NonNull
  public final ImageView loginLogin;

  @NonNull
  public final ClearPasswordEditText loginPassword;

  @NonNull
  public final TextView loginRegister;

  @NonNull
  public final ClearInputEditText loginUsername;

  @NonNull
  public final LinearLayout progreeLayout;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final CheckBox protocolCb;

  @NonNull
  public final TextView protocolTv;

  @NonNull
  public final CustomSpinner spinner;

  /**
   * Unlike the other fields this is a view binding for a nested layout, built by that class's own
   * bind from the nested root.
   */
  @NonNull
  public final UserModuleThirdLoginLayoutBinding thirdLoginLayout;

  @NonNull
  public final TextView title;

  /**
   * _localFieldCount is the number of observable fields the binding watches; this constructor only
   * stores view references and hands the count to the base class.
   */
  public UserModuleLoginActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView countryTip, ImageView ivBack, TextView loginArea,
      LottieAnimationView loginBg, TextView loginErrorTip, TextView loginForget,
      LinearLayout loginLl, ImageView loginLogin, ClearPasswordEditText loginPassword,
      TextView loginRegister, ClearInputEditText loginUsername, LinearLayout progreeLayout,
      ProgressBar progressBar1, CheckBox protocolCb, TextView protocolTv, CustomSpinner spinner,
      UserModuleThirdLoginLayoutBinding thirdLoginLayout, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countryTip = countryTip;
    this.ivBack = ivBack;
    this.loginArea = loginArea;
    this.loginBg = loginBg;
    this.loginErrorTip = loginErrorTip;
    this.loginForget = loginForget;
    this.loginLl = loginLl;
    this.loginLogin = loginLogin;
    this.loginPassword = loginPassword;
    this.loginRegister = loginRegister;
    this.loginUsername = loginUsername;
    this.progreeLayout = progreeLayout;
    this.progressBar1 = progressBar1;
    this.protocolCb = protocolCb;
    this.protocolTv = protocolTv;
    this.spinner = spinner;
    this.thirdLoginLayout = thirdLoginLayout;
    this.title = title;
  }

  @NonNull
  public static UserModuleLoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UserModuleLoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root gets no layout params from a container.
    return ViewDataBinding.<UserModuleLoginActivityBinding>inflateInternal(inflater, R.layout.user_module_login_activity, null, false, component);
  }

  @NonNull
  public static UserModuleLoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UserModuleLoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated root to root; component is passed through to the binding
    // that is created.
    return ViewDataBinding.<UserModuleLoginActivityBinding>inflateInternal(inflater, R.layout.user_module_login_activity, root, attachToRoot, component);
  }

  public static UserModuleLoginActivityBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserModuleLoginActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind picks the binding class registered for this layout ID and the result is
    // cast; a view from a different layout cannot yield this type.
    return (UserModuleLoginActivityBinding)bind(component, view, R.layout.user_module_login_activity);
  }
}
