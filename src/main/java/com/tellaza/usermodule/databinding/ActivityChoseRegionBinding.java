/*
 * Exposes the RecyclerView and CommonTitleView of activity_chose_region as final fields assigned
 * once in the constructor. All static inflate and bind helpers finish in
 * ViewDataBinding.inflateInternal or bind with R.layout.activity_chose_region. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent() on to the deprecated forms.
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

public abstract class ActivityChoseRegionBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView mRegionRecyclerview;

  @NonNull
  public final CommonTitleView regionTitleForBack;

  /**
   * The two views are handed in by the subclass from its bindings array. _localFieldCount tells
   * the base class how many observed fields to track.
   */
  public ActivityChoseRegionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView mRegionRecyclerview, CommonTitleView regionTitleForBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mRegionRecyclerview = mRegionRecyclerview;
    this.regionTitleForBack = regionTitleForBack;
  }

  @NonNull
  public static ActivityChoseRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityChoseRegionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityChoseRegionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChoseRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns its binding. When attachToRoot is false, root only supplies
    // layout params.
    return ViewDataBinding.<ActivityChoseRegionBinding>inflateInternal(inflater, R.layout.activity_chose_region, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityChoseRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is inflated with no parent and no layout params from a container.
    return ViewDataBinding.<ActivityChoseRegionBinding>inflateInternal(inflater, R.layout.activity_chose_region, null, false, component);
  }

  @Deprecated
  public static ActivityChoseRegionBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolved through the mapper, which checks the view's tag against
    // "layout/activity_chose_region_0" and throws on a mismatch, so the cast only sees this
    // binding type.
    return (ActivityChoseRegionBinding)bind(component, view, R.layout.activity_chose_region);
  }
}
