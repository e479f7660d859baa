/*
 * Declares the typed view fields of the activity_main layout and the static ways to get a binding.
 * inflate builds the layout and its binding, and bind wraps a view that is already inflated. The
 * binding subclass fills the fields from the ids it maps.
 */
package com.tellaza.imouinstaller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.tellaza.imouinstaller.R;
import com.tellaza.imouinstaller.customview.CustomTabLayout;

/**
 * Views of activity_main, bound by id; the layout's root carries the tag layout/activity_main_0.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final ImageView fab;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final FrameLayout homeAdLy;

  @NonNull
  public final LinearLayout noContent;

  @NonNull
  public final CustomTabLayout tabLayout;

  /**
   * _localFieldCount counts observed fields; the subclass passes 0.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView fab, FrameLayout flContainer, FrameLayout homeAdLy, LinearLayout noContent, CustomTabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fab = fab;
    this.flContainer = flContainer;
    this.homeAdLy = homeAdLy;
    this.noContent = noContent;
    this.tabLayout = tabLayout;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing true for attachToRoot adds the inflated layout to root, as LayoutInflater does.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    // The view must be the root of an activity_main layout, and the cast assumes the binding found
    // matches this type.
    return (ActivityMainBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_main);
  }
}
