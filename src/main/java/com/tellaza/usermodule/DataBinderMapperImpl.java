/*
 * Resolves this module's layout resource ids to their binding classes for the Android data binding
 * runtime. A layout id is first translated through INTERNAL_LAYOUT_ID_LOOKUP into a small local
 * number. The root view's tag is then compared with the one "layout/<name>_0" string that layout
 * accepts, and only a match builds the binding. InnerLayoutIdLookup gives the reverse path from
 * tag string to layout id, and InnerBrLookup turns variable ids back into names.
 * collectDependencies passes further mappers to the runtime for layouts outside this module.
 */
package com.tellaza.usermodule;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tellaza.usermodule.databinding.ActivityChoseProvinceBindingImpl;
import com.tellaza.usermodule.databinding.ActivityChoseRegionBindingImpl;
import com.tellaza.usermodule.databinding.ActivityEmptyPageBindingImpl;
import com.tellaza.usermodule.databinding.ActivityForgetPasswordBindingImpl;
import com.tellaza.usermodule.databinding.ActivityNetErrorPageBindingImpl;
import com.tellaza.usermodule.databinding.ActivityUserRegistBindingImpl;
import com.tellaza.usermodule.databinding.ActivityVertifyCodeBindingImpl;
import com.tellaza.usermodule.databinding.UserModuleLoginActivityBindingImpl;
import com.tellaza.usermodule.databinding.UserModuleUserCountryFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("unchecked")
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 so that 0, which SparseIntArray.get returns for a missing key, can
   * only mean a layout id that is not in the table.
   */
  private static final int LAYOUT_ACTIVITYCHOSEPROVINCE = 1;

  private static final int LAYOUT_ACTIVITYCHOSEREGION = 2;

  private static final int LAYOUT_ACTIVITYEMPTYPAGE = 3;

  private static final int LAYOUT_ACTIVITYFORGETPASSWORD = 4;

  private static final int LAYOUT_ACTIVITYNETERRORPAGE = 5;

  private static final int LAYOUT_ACTIVITYUSERREGIST = 6;

  private static final int LAYOUT_ACTIVITYVERTIFYCODE = 7;

  private static final int LAYOUT_USERMODULELOGINACTIVITY = 8;

  private static final int LAYOUT_USERMODULEUSERCOUNTRYFRAGMENT = 9;

  /**
   * Maps each R.layout id to its local number and is sized for the nine entries put into it below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chose_province, LAYOUT_ACTIVITYCHOSEPROVINCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chose_region, LAYOUT_ACTIVITYCHOSEREGION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_empty_page, LAYOUT_ACTIVITYEMPTYPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forget_password, LAYOUT_ACTIVITYFORGETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_net_error_page, LAYOUT_ACTIVITYNETERRORPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_regist, LAYOUT_ACTIVITYUSERREGIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vertify_code, LAYOUT_ACTIVITYVERTIFYCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_module_login_activity, LAYOUT_USERMODULELOGINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_module_user_country_fragment, LAYOUT_USERMODULEUSERCOUNTRYFRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any layout id not put into the table yields 0, so the switch is skipped and the method
    // returns null instead of throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A view without a tag cannot be matched to a layout and is rejected with a RuntimeException
      // before any case is tried.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string. For example, R.layout.activity_empty_page maps
      // to 3, and a tag of "layout/activity_empty_page_0" returns a new
      // ActivityEmptyPageBindingImpl. Any other tag throws IllegalArgumentException with the
      // received tag in its message.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCHOSEPROVINCE: {
          if ("layout/activity_chose_province_0".equals(tag)) {
            return new ActivityChoseProvinceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chose_province is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHOSEREGION: {
          if ("layout/activity_chose_region_0".equals(tag)) {
            return new ActivityChoseRegionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chose_region is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEMPTYPAGE: {
          if ("layout/activity_empty_page_0".equals(tag)) {
            return new ActivityEmptyPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_empty_page is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFORGETPASSWORD: {
          if ("layout/activity_forget_password_0".equals(tag)) {
            return new ActivityForgetPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_forget_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNETERRORPAGE: {
          if ("layout/activity_net_error_page_0".equals(tag)) {
            return new ActivityNetErrorPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_net_error_page is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERREGIST: {
          if ("layout/activity_user_regist_0".equals(tag)) {
            return new ActivityUserRegistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_regist is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVERTIFYCODE: {
          if ("layout/activity_vertify_code_0".equals(tag)) {
            return new ActivityVertifyCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vertify_code is invalid. Received: " + tag);
        }
        case  LAYOUT_USERMODULELOGINACTIVITY: {
          if ("layout/user_module_login_activity_0".equals(tag)) {
            return new UserModuleLoginActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_module_login_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_USERMODULEUSERCOUNTRYFRAGMENT: {
          if ("layout/user_module_user_country_fragment_0".equals(tag)) {
            return new UserModuleUserCountryFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_module_user_country_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root tag string to its R.layout id. A null or unlisted tag gives 0
   * rather than an exception.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Only id 0 is known, giving "_all". SparseArray.get returns null for every other id, and that
   * null is returned as is.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Variant for several root views. A null or empty array gives null, and a known layout whose
   * first view has no tag throws. No case here builds a binding from more than one view, so every
   * path that does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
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

  /**
   * Returns the mappers of the androidx base adapters library and of the com.tellaza.base and
   * com.tellaza.common packages, so layouts there can be resolved too. A new list is built on each
   * call, and its capacity of 3 matches the three entries.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.tellaza.base.DataBinderMapperImpl());
    result.add(new com.tellaza.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * Reverse table for binding variable ids; it holds the single entry that BR declares.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Inverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by tag string. Adding a layout needs an entry in
   * both tables and a new case in getDataBinder; without all three the layout either resolves to 0
   * or is never built.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/activity_chose_province_0", R.layout.activity_chose_province);
      sKeys.put("layout/activity_chose_region_0", R.layout.activity_chose_region);
      sKeys.put("layout/activity_empty_page_0", R.layout.activity_empty_page);
      sKeys.put("layout/activity_forget_password_0", R.layout.activity_forget_password);
      sKeys.put("layout/activity_net_error_page_0", R.layout.activity_net_error_page);
      sKeys.put("layout/activity_user_regist_0", R.layout.activity_user_regist);
      sKeys.put("layout/activity_vertify_code_0", R.layout.activity_vertify_code);
      sKeys.put("layout/user_module_login_activity_0", R.layout.user_module_login_activity);
      sKeys.put("layout/user_module_user_country_fragment_0", R.layout.user_module_user_country_fragment);
    }
  }
}
