/*
 * Gives typed access to the welcome image of the activity_splash layout, the only view in it with
 * an id. The inflate methods inflate the layout through the default binding component, with or
 * without a parent, and bind wraps a view already inflated from it. The concrete binding sets
 * ivWelcome through the protected constructor.
 */
package com.tellaza.imouinstaller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.tellaza.imouinstaller.R;

/**
 * Views of activity_splash, bound by id; the layout's root carries the tag layout/activity_splash_0.
 */
public abstract class ActivitySplashBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivWelcome;

  protected ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivWelcome) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivWelcome = ivWelcome;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivitySplashBinding>inflateInternal(inflater, R.layout.activity_splash, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns the root detached from any parent, so the caller must attach it, for example as the
    // activity's content.
    return ViewDataBinding.<ActivitySplashBinding>inflateInternal(inflater, R.layout.activity_splash, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivitySplashBinding bind(@NonNull View view) {
    return (ActivitySplashBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_splash);
  }
}
