/*
 * Exposes the CommonTitleView of activity_empty_page as a final field, the layout's only id-mapped
 * view. Each static inflate and bind helper ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_empty_page, and the plain overloads supply
 * DataBindingUtil.getDefaultComponent().
 */
package com.tellaza.usermodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tellaza.common.widget.CommonTitleView;
import com.tellaza.usermodule.R;

public abstract class ActivityEmptyPageBinding extends ViewDataBinding {
  @NonNull
  public final CommonTitleView errorTitleForBack;

  /**
   * _localFieldCount is the number of observed fields; the subclass passes 0.
   */
  public ActivityEmptyPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonTitleView errorTitleForBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorTitleForBack = errorTitleForBack;
  }

  @NonNull
  public static ActivityEmptyPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityEmptyPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityEmptyPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEmptyPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root is only used to size the inflated view.
    return ViewDataBinding.<ActivityEmptyPageBinding>inflateInternal(inflater, R.layout.activity_empty_page, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityEmptyPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is inflated without a parent, so it takes no container layout params.
    return ViewDataBinding.<ActivityEmptyPageBinding>inflateInternal(inflater, R.layout.activity_empty_page, null, false, component);
  }

  @Deprecated
  public static ActivityEmptyPageBinding bind(@NonNull View view, @Nullable Object component) {
    // The mapper throws unless the view's tag is "layout/activity_empty_page_0", so a non-null
    // result is always this binding type.
    return (ActivityEmptyPageBinding)bind(component, view, R.layout.activity_empty_page);
  }
}
