/*
 * Declares the typed handle for the verification-code screen, with six final view fields that the
 * constructor sets once. These include a SixVerificationCodeEditText from this module and a Lottie
 * background animation. The inflate overloads build it from activity_vertify_code, and the bind
 * overloads wrap an existing view. The overloads without a component use the default binding
 * component.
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
import com.tellaza.usermodule.R;
import com.tellaza.usermodule.widget.SixVerificationCodeEditText;

public abstract class ActivityVertifyCodeBinding extends ViewDataBinding {
  @NonNull
  public final TextView changeVerificationType;

  @NonNull
  public final TextView errorTip;

  @NonNull
  public final SixVerificationCodeEditText etValidCode;

  @NonNull
  public final ImageView submitButton;

  @NonNull
  public final TextView valideCodeTip;

  @NonNull
  public final LottieAnimationView verifyBg;

  /**
   * Parameters are in alphabetical field order and the subclass fills them positionally.
   * changeVerificationType, errorTip and valideCodeTip are all TextView, so misplacing one
   * compiles and binds the wrong view.
   */
  public ActivityVertifyCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView changeVerificationType, TextView errorTip, SixVerificationCodeEditText etValidCode,
      ImageView submitButton, TextView valideCodeTip, LottieAnimationView verifyBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.changeVerificationType = changeVerificationType;
    this.errorTip = errorTip;
    this.etValidCode = etValidCode;
    this.submitButton = submitButton;
    this.valideCodeTip = valideCodeTip;
    this.verifyBg = verifyBg;
  }

  @NonNull
  public static ActivityVertifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVertifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the new views are added to root. With false, root only lends layout
    // parameters and may be null.
    return ViewDataBinding.<ActivityVertifyCodeBinding>inflateInternal(inflater, R.layout.activity_vertify_code, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVertifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVertifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the layout's root gets no container layout parameters.
    return ViewDataBinding.<ActivityVertifyCodeBinding>inflateInternal(inflater, R.layout.activity_vertify_code, null, false, component);
  }

  public static ActivityVertifyCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVertifyCodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_vertify_code.
    return (ActivityVertifyCodeBinding)bind(component, view, R.layout.activity_vertify_code);
  }
}
