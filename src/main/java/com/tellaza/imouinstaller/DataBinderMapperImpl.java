/*
 * Resolves this module's five data-binding layouts to their binding classes and leaves all other
 * layouts to the library modules' mappers. A layout resource id is first mapped to a local index
 * from 1 to 5 in layoutIndexes. The root view's tag must then match the expected "layout/<name>_0"
 * string before the matching binding is built. getLayoutId runs the reverse path, from tag back to
 * resource id, through InnerLayoutIdLookup. convertBrIdToString reads InnerBrLookup, whose only
 * entry is id 0.
 */
package com.tellaza.imouinstaller;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tellaza.imouinstaller.databinding.ActivityMainBindingImpl;
import com.tellaza.imouinstaller.databinding.ActivityNewPdfViewerBindingImpl;
import com.tellaza.imouinstaller.databinding.ActivityPdfViewerBindingImpl;
import com.tellaza.imouinstaller.databinding.ActivitySplashBindingImpl;
import com.tellaza.imouinstaller.databinding.CommonWebActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are layout resource ids and values are the local case numbers used by getDataBinder. An
   * id not stored here reads back as 0, which the callers treat as not owned by this module.
   */
  public static final SparseIntArray layoutIndexes = new SparseIntArray(5);

  static {
    layoutIndexes.put(R.layout.activity_main, 1);
    layoutIndexes.put(R.layout.activity_new_pdf_viewer, 2);
    layoutIndexes.put(R.layout.activity_pdf_viewer, 3);
    layoutIndexes.put(R.layout.activity_splash, 4);
    layoutIndexes.put(R.layout.common_web_activity, 5);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Returns one mapper per dependent module, seven in all, so layouts missing from layoutIndexes
    // can be resolved by them. The initial capacity matches that count.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.tellaza.base.DataBinderMapperImpl());
    result.add(new com.tellaza.common.DataBinderMapperImpl());
    result.add(new com.tellaza.messagemodule.DataBinderMapperImpl());
    result.add(new com.tellaza.rnmodule.DataBinderMapperImpl());
    result.add(new com.tellaza.scanmodule.DataBinderMapperImpl());
    result.add(new com.tellaza.usermodule.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIndexes.get(layoutId);
    // A result of 0 means the layout belongs to another module, so the method falls through and
    // returns null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Each layout's root is expected to carry its tag, and a missing tag is an error rather than
      // a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The tag must match exactly. For example, activity_main's root needs
          // "layout/activity_main_0", and any other tag on that layout id throws.
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_new_pdf_viewer_0".equals(tag)) {
            return new ActivityNewPdfViewerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_pdf_viewer is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_pdf_viewer_0".equals(tag)) {
            return new ActivityPdfViewerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pdf_viewer is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/common_web_activity_0".equals(tag)) {
            return new CommonWebActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_web_activity is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // No case handles multiple root views. For a known layout id this returns null once a tag is
    // found, and throws if the first view has no tag.
    int localizedLayoutId = layoutIndexes.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0, matching the not-found value of layoutIndexes.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is stored, so any other id yields null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/activity_main_0", com.tellaza.imouinstaller.R.layout.activity_main);
      sKeys.put("layout/activity_new_pdf_viewer_0", com.tellaza.imouinstaller.R.layout.activity_new_pdf_viewer);
      sKeys.put("layout/activity_pdf_viewer_0", com.tellaza.imouinstaller.R.layout.activity_pdf_viewer);
      sKeys.put("layout/activity_splash_0", com.tellaza.imouinstaller.R.layout.activity_splash);
      sKeys.put("layout/common_web_activity_0", com.tellaza.imouinstaller.R.layout.common_web_activity);
    }
  }
}
