/*
 * Declares the data-binding holder for a fragment layout with a country button inside its
 * container, a country description text, an image button and an animated background. Concrete
 * instances come from inflateInternal or the static bind, both keyed to
 * user_module_user_country_fragment, which create the subclass registered for that layout. Every
 * overload without a component argument forwards to one that passes
 * DataBindingUtil.getDefaultComponent().
 */
package com.tellaza.usermodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.tellaza.usermodule.R;

public abstract class UserModuleUserCountryFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView countryButton;

  @NonNull
  public final LinearLayout countryButtonLayout;

  @NonNull
  public final ImageView regiserButton;

  @NonNull
  public final LottieAnimationView registerBg;

  @NonNull
  public final TextView registerCountryDesc;

  /**
   * Stores the view references and passes the observable-field count to the base class, which
   * tracks those fields.
   */
  public UserModuleUserCountryFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView countryButton, LinearLayout countryButtonLayout,
      ImageView regiserButton, LottieAnimationView registerBg, TextView registerCountryDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countryButton = countryButton;
    this.countryButtonLayout = countryButtonLayout;
    this.regiserButton = regiserButton;
    this.registerBg = registerBg;
    this.registerCountryDesc = registerCountryDesc;
  }

  @NonNull
  public static UserModuleUserCountryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UserModuleUserCountryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root gets no layout params from a container.
    return ViewDataBinding.<UserModuleUserCountryFragmentBinding>inflateInternal(inflater, R.layout.user_module_user_country_fragment, null, false, component);
  }

  @NonNull
  public static UserModuleUserCountryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UserModuleUserCountryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated root to root; component is passed through to the created
    // binding.
    return ViewDataBinding.<UserModuleUserCountryFragmentBinding>inflateInternal(inflater, R.layout.user_module_user_country_fragment, root, attachToRoot, component);
  }

  public static UserModuleUserCountryFragmentBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserModuleUserCountryFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind picks the binding class registered for this layout ID and the result is
    // cast; a view from another layout cannot produce this type.
    return (UserModuleUserCountryFragmentBinding)bind(component, view, R.layout.user_module_user_country_fragment);
  }
}
