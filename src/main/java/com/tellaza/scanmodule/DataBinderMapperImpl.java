/*
 * Turns a layout resource id into a binding in two steps: a SparseIntArray maps each layout id to
 * a local number, then a switch on that number checks the root's tag and builds the matching
 * binding. getLayoutId maps tags back to layout ids.
 */
package com.tellaza.scanmodule;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tellaza.scanmodule.databinding.ActivityScanBossCodeBindingImpl;
import com.tellaza.scanmodule.databinding.ActivityScanDeviceBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's two scan layouts to their binding classes, as the data-binding compiler
 * writes it for a module; other layouts are left to the mappers of collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder reads 0 as a layout this mapper does not handle.
   */
  private static final int LAYOUT_ACTIVITYSCANBOSSCODE = 1;

  private static final int LAYOUT_ACTIVITYSCANDEVICE = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scan_boss_code, LAYOUT_ACTIVITYSCANBOSSCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scan_device, LAYOUT_ACTIVITYSCANDEVICE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The layout's root must carry its tag; a view inflated without one fails here with a
      // RuntimeException instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYSCANBOSSCODE: {
          // The tag must equal this string exactly; a tag that ends other than in _0 is rejected
          // with an IllegalArgumentException.
          if ("layout/activity_scan_boss_code_0".equals(tag)) {
            return new ActivityScanBossCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scan_boss_code is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCANDEVICE: {
          if ("layout/activity_scan_device_0".equals(tag)) {
            return new ActivityScanDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scan_device is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller this mapper has no binding for layoutId.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returns null in every case; for one of this module's layouts it first requires that the
    // first view has a tag.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Both a null tag and an unknown tag give 0; for example "layout/activity_scan_device_0" gives
    // R.layout.activity_scan_device.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is present, as "_all"; any other id gives null.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.tellaza.base.DataBinderMapperImpl());
    result.add(new com.tellaza.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * Held in nested classes, so each table is built only when it is first read, by Java's class
   * initialization rules.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/activity_scan_boss_code_0", R.layout.activity_scan_boss_code);
      sKeys.put("layout/activity_scan_device_0", R.layout.activity_scan_device);
    }
  }
}
