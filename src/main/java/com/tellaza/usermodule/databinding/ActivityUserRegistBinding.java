/*
 * Declares the typed handle for the registration screen, with twenty-three final fields that the
 * constructor sets once. These include four ClearInputEditText fields, the province, shop and
 * country selectors, a protocol checkbox, the title bar and an included third-login layout
 * binding. Callers get an instance from the inflate overloads, which inflate activity_user_regist,
 * or from the bind overloads, which wrap an existing view. The shorter overloads fill in the
 * default binding component.
 */
package com.tellaza.usermodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.tellaza.common.widget.ClearInputEditText;
import com.tellaza.usermodule.R;

public abstract class ActivityUserRegistBinding extends ViewDataBinding {
  @NonNull
  public final ClearInputEditText accountConfirmPassword;

  @NonNull
  public final ClearInputEditText accountPassword;

  @NonNull
  public final ClearInputEditText accountUsername;

  @NonNull
  public final TextView bindAgent;

  @NonNull
  public final TextView changeMethod;

  @NonNull
  public final TextView countryTip;

  @NonNull
  public final TextView countryTipSelect;

  @NonNull
  public final ClearInputEditText customerName;

  @NonNull
  public final TextView fillInTheInviter;

  @NonNull
  public final ImageView ivEye;

  @NonNull
  public final CheckBox protocolCb;

  @NonNull
  public final TextView protocolTv;

  @NonNull
  public final LinearLayout provinceLy;

  @NonNull
  public final TextView provinceSelect;

  /**
   * A Lottie animation view, so the layout places an animation here rather than a plain image
   * view.
   */
  @NonNull
  public final LottieAnimationView register2Bg;

  @NonNull
  public final LinearLayout shopLy;

  @NonNull
  public final TextView shopSelect;

  @NonNull
  public final ImageView submitButton;

  /**
   * Holds the binding of an included layout rather than a view, so that layout's own views are
   * reached through this object.
   */
  @NonNull
  public final UserModuleThirdLoginLayoutBinding thirdLoginLayout;

  @NonNull
  public final ImageView titleBack;

  @NonNull
  public final TextView titleLogin;

  @NonNull
  public final RelativeLayout titleLy;

  @NonNull
  public final TextView titleName;

  /**
   * Parameters come in alphabetical field order, not layout order, and the subclass fills them
   * positionally. Adding, removing or reordering one needs the same change in that argument list.
   * Several parameters share a type, so a misordering compiles without error.
   */
  public ActivityUserRegistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ClearInputEditText accountConfirmPassword, ClearInputEditText accountPassword,
      ClearInputEditText accountUsername, TextView bindAgent, TextView changeMethod,
      TextView countryTip, TextView countryTipSelect, ClearInputEditText customerName,
      TextView fillInTheInviter, ImageView ivEye, CheckBox protocolCb, TextView protocolTv,
      LinearLayout provinceLy, TextView provinceSelect, LottieAnimationView register2Bg,
      LinearLayout shopLy, TextView shopSelect, ImageView submitButton,
      UserModuleThirdLoginLayoutBinding thirdLoginLayout, ImageView titleBack, TextView titleLogin,
      RelativeLayout titleLy, TextView titleName) {
    // The parent records the root and the observed-field count before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.accountConfirmPassword = accountConfirmPassword;
    this.accountPassword = accountPassword;
    this.accountUsername = accountUsername;
    this.bindAgent = bindAgent;
    this.changeMethod = changeMethod;
    this.countryTip = countryTip;
    this.countryTipSelect = countryTipSelect;
    this.customerName = customerName;
    this.fillInTheInviter = fillInTheInviter;
    this.ivEye = ivEye;
    this.protocolCb = protocolCb;
    this.protocolTv = protocolTv;
    this.provinceLy = provinceLy;
    this.provinceSelect = provinceSelect;
    this.register2Bg = register2Bg;
    this.shopLy = shopLy;
    this.shopSelect = shopSelect;
    this.submitButton = submitButton;
    this.thirdLoginLayout = thirdLoginLayout;
    this.titleBack = titleBack;
    this.titleLogin = titleLogin;
    this.titleLy = titleLy;
    this.titleName = titleName;
  }

  @NonNull
  public static ActivityUserRegistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which stays null unless the app sets one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityUserRegistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root. With false, root only supplies
    // layout parameters and may be null.
    return ViewDataBinding.<ActivityUserRegistBinding>inflateInternal(inflater, R.layout.activity_user_regist, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUserRegistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityUserRegistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so no container layout parameters apply to the root view.
    return ViewDataBinding.<ActivityUserRegistBinding>inflateInternal(inflater, R.layout.activity_user_regist, null, false, component);
  }

  public static ActivityUserRegistBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated instead of creating new views.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUserRegistBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_user_regist.
    return (ActivityUserRegistBinding)bind(component, view, R.layout.activity_user_regist);
  }
}
