/*
 * Exposes the RecyclerView and CommonTitleView of the activity_chose_province layout as final
 * fields, set once by the constructor. Every static inflate and bind helper ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.activity_chose_province. The shorter
 * overloads only add DataBindingUtil.getDefaultComponent() as the component.
 */
package com.tellaza.usermodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tellaza.common.widget.CommonTitleView;
import com.tellaza.usermodule.R;

public abstract class ActivityChoseProvinceBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView mProvinceRecyclerview;

  @NonNull
  public final CommonTitleView provinceTitleForBack;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks. The two views come from
   * slots that the subclass fills from the inflated layout.
   */
  public ActivityChoseProvinceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView mProvinceRecyclerview, CommonTitleView provinceTitleForBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mProvinceRecyclerview = mProvinceRecyclerview;
    this.provinceTitleForBack = provinceTitleForBack;
  }

  @NonNull
  public static ActivityChoseProvinceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityChoseProvinceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityChoseProvinceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChoseProvinceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, LayoutInflater uses root only for layout params and does not add
    // the view to it.
    return ViewDataBinding.<ActivityChoseProvinceBinding>inflateInternal(inflater, R.layout.activity_chose_province, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityChoseProvinceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the inflated root gets no layout params from a
    // container and stays detached.
    return ViewDataBinding.<ActivityChoseProvinceBinding>inflateInternal(inflater, R.layout.activity_chose_province, null, false, component);
  }

  @Deprecated
  public static ActivityChoseProvinceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the mapper returns an ActivityChoseProvinceBinding for this layout
    // id. If the view's tag is not "layout/activity_chose_province_0", the mapper throws instead.
    return (ActivityChoseProvinceBinding)bind(component, view, R.layout.activity_chose_province);
  }
}
