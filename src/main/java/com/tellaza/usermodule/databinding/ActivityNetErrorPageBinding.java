/*
 * Declares the typed handle for the net-error page layout, with its title view as a final field
 * that the constructor sets once. Every inflate overload ends in inflateInternal with that layout
 * id, and the bind overloads return the binding for an already inflated view. The forms without a
 * component argument supply the default binding component.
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

public abstract class ActivityNetErrorPageBinding extends ViewDataBinding {
  @NonNull
  public final CommonTitleView errorTitleForBack;

  /**
   * A subclass passes the mapped title view here. _localFieldCount is the number of observable
   * fields the parent tracks.
   */
  public ActivityNetErrorPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonTitleView errorTitleForBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorTitleForBack = errorTitleForBack;
  }

  @NonNull
  public static ActivityNetErrorPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNetErrorPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the new tree is added to root. With false, root only supplies layout
    // parameters and may be null.
    return ViewDataBinding.<ActivityNetErrorPageBinding>inflateInternal(inflater, R.layout.activity_net_error_page, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNetErrorPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNetErrorPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the layout's root view gets no layout parameters from a container.
    return ViewDataBinding.<ActivityNetErrorPageBinding>inflateInternal(inflater, R.layout.activity_net_error_page, null, false, component);
  }

  public static ActivityNetErrorPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNetErrorPageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_net_error_page.
    return (ActivityNetErrorPageBinding)bind(component, view, R.layout.activity_net_error_page);
  }
}
