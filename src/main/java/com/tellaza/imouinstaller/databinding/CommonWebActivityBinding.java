/*
 * Gives typed access to the common_web_activity layout: a web view, an empty-content layout, a
 * progress bar and a title view, held in final fields. Each non-deprecated factory supplies
 * DataBindingUtil's default component and forwards to the matching deprecated overload. That
 * overload inflates or binds against R.layout.common_web_activity through ViewDataBinding. The
 * class is abstract, so the object these factories return is a subclass instance created inside
 * ViewDataBinding.
 */
package com.tellaza.imouinstaller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tellaza.common.widget.CommonTitleView;
import com.tellaza.imouinstaller.R;
import com.tellaza.imouinstaller.utils.webview.CommonWebView;

public abstract class CommonWebActivityBinding extends ViewDataBinding {
  @NonNull
  public final CommonWebView commonWebView;

  @NonNull
  public final LinearLayout noContent;

  @NonNull
  public final ProgressBar webProgressbar;

  @NonNull
  public final CommonTitleView webTitleForBack;

  /**
   * Subclasses pass the root, their local field count and views they have already found; nothing
   * is looked up or checked here.
   */
  public CommonWebActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonWebView commonWebView, LinearLayout noContent, ProgressBar webProgressbar,
      CommonTitleView webTitleForBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commonWebView = commonWebView;
    this.noContent = noContent;
    this.webProgressbar = webProgressbar;
    this.webTitleForBack = webTitleForBack;
  }

  @NonNull
  public static CommonWebActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Callers that need a custom DataBindingComponent must call the four-argument overload
    // instead.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CommonWebActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the new root is not attached and takes no layout parameters from
    // a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static CommonWebActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CommonWebActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CommonWebActivityBinding>inflateInternal(inflater, R.layout.common_web_activity, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CommonWebActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CommonWebActivityBinding>inflateInternal(inflater, R.layout.common_web_activity, null, false, component);
  }

  @Deprecated
  public static CommonWebActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library choose the binding class for that layout; the cast assumes
    // the view was inflated from common_web_activity.
    return (CommonWebActivityBinding)bind(component, view, R.layout.common_web_activity);
  }
}
