/*
 * Maps layout ids and root-view tags to binding classes for the data-binding runtime, and knows
 * only activity_photo_view; any other layout id gets null.
 */
package com.tellaza.common;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tellaza.common.databinding.ActivityPhotoViewBindingImpl;

/**
 * The binding mapper of the common module: its one data-binding layout, activity_photo_view.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final String PHOTO_VIEW_TAG = "layout/activity_photo_view_0";

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (layoutId != R.layout.activity_photo_view) {
      return null;
    }
    Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    // The root tag must match exactly; a layout with another tag fails here with the tag it
    // received.
    if (PHOTO_VIEW_TAG.equals(tag)) {
      return new ActivityPhotoViewBindingImpl(component, view);
    }
    throw new IllegalArgumentException("The tag for activity_photo_view is invalid. Received: " + tag);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No multi-root layouts are handled, so an array of views always gets null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return PHOTO_VIEW_TAG.equals(tag) ? R.layout.activity_photo_view : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Binding id 0 maps to "_all", and every other id maps to null.
    return localId == 0 ? "_all" : null;
  }
}
