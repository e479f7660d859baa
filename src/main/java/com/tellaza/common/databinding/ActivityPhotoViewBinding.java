/*
 * Abstract binding for activity_photo_view that exposes the title bar and the image pager as final
 * fields. Its static inflate and bind methods go through the data-binding runtime with the default
 * component. DataBinderMapperImpl then builds ActivityPhotoViewBindingImpl for this layout.
 * Callers use these fields rather than looking the views up by id.
 */
package com.tellaza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.tellaza.common.R;
import com.tellaza.common.utils.viewpager.ImageViewPager;
import com.tellaza.common.widget.CommonTitleView;

/**
 * Views of activity_photo_view, bound by id; the layout's root carries the tag layout/activity_photo_view_0.
 */
public abstract class ActivityPhotoViewBinding extends ViewDataBinding {
  @NonNull
  public final CommonTitleView titleForBack;

  @NonNull
  public final ImageViewPager viewPagerPhoto;

  /**
   * The subclass passes 0 for _localFieldCount, because the layout observes no fields.
   */
  protected ActivityPhotoViewBinding(Object _bindingComponent, View _root, int _localFieldCount, CommonTitleView titleForBack, ImageViewPager viewPagerPhoto) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleForBack = titleForBack;
    this.viewPagerPhoto = viewPagerPhoto;
  }

  @NonNull
  public static ActivityPhotoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated tree is added to root; root may be null only when
    // attachToRoot is false.
    return ViewDataBinding.<ActivityPhotoViewBinding>inflateInternal(inflater, R.layout.activity_photo_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPhotoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivityPhotoViewBinding>inflateInternal(inflater, R.layout.activity_photo_view, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityPhotoViewBinding bind(@NonNull View view) {
    // The view must already be inflated from this layout, because its root tag has to be
    // layout/activity_photo_view_0 or the mapper throws.
    return (ActivityPhotoViewBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_photo_view);
  }
}
