/*
 * Exposes the views of activity_forget_password as final fields: three ClearInputEditText inputs,
 * three TextViews, a LottieAnimationView, two ImageViews, and the binding of an included layout.
 * The constructor only stores the values it is given. The static helpers reach
 * ViewDataBinding.inflateInternal or bind with R.layout.activity_forget_password, and the plain
 * overloads pass DataBindingUtil.getDefaultComponent() to the deprecated forms.
 */
package com.tellaza.usermodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.tellaza.common.widget.ClearInputEditText;
import com.tellaza.usermodule.R;

public abstract class ActivityForgetPasswordBinding extends ViewDataBinding {
  @NonNull
  public final ClearInputEditText accountConfirmPassword;

  @NonNull
  public final ClearInputEditText accountPassword;

  @NonNull
  public final ClearInputEditText accountUsername;

  @NonNull
  public final TextView changeMethod;

  @NonNull
  public final TextView countryTipSelect;

  @NonNull
  public final LottieAnimationView forgetBg;

  @NonNull
  public final ImageView ivEye;

  @NonNull
  public final ImageView submitButton;

  /**
   * A nested binding rather than a View. Its own views are reached through it, and it is passed in
   * by a subclass constructor like every other field.
   */
  @NonNull
  public final UserModuleThirdLoginLayoutBinding thirdLoginLayout;

  @NonNull
  public final TextView tvErrorTip;

  /**
   * Arguments are positional. Since several share a type (three ClearInputEditText, three
   * TextView, two ImageView), a subclass that swaps two of them still compiles but binds the wrong
   * views.
   */
  public ActivityForgetPasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ClearInputEditText accountConfirmPassword,
      ClearInputEditText accountPassword, ClearInputEditText accountUsername, TextView changeMethod,
      TextView countryTipSelect, LottieAnimationView forgetBg, ImageView ivEye,
      ImageView submitButton, UserModuleThirdLoginLayoutBinding thirdLoginLayout,
      TextView tvErrorTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountConfirmPassword = accountConfirmPassword;
    this.accountPassword = accountPassword;
    this.accountUsername = accountUsername;
    this.changeMethod = changeMethod;
    this.countryTipSelect = countryTipSelect;
    this.forgetBg = forgetBg;
    this.ivEye = ivEye;
    this.submitButton = submitButton;
    this.thirdLoginLayout = thirdLoginLayout;
    this.tvErrorTip = tvErrorTip;
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityForgetPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout params and the view is not added to it.
    return ViewDataBinding.<ActivityForgetPasswordBinding>inflateInternal(inflater, R.layout.activity_forget_password, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root gets no container layout params and stays detached.
    return ViewDataBinding.<ActivityForgetPasswordBinding>inflateInternal(inflater, R.layout.activity_forget_password, null, false, component);
  }

  @Deprecated
  public static ActivityForgetPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the mapper creating a binding for R.layout.activity_forget_password. The
    // DataBinderMapperImpl of this package has a table entry for that layout, and it throws when
    // the view's tag does not match.
    return (ActivityForgetPasswordBinding)bind(component, view, R.layout.activity_forget_password);
  }
}
