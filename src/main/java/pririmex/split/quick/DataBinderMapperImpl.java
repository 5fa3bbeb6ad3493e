/*
 * Resolves data-binding classes for four layouts and checks that a view's root tag matches the
 * layout it is bound as. A layout resource id is mapped to a small local number, the number picks
 * the binding class, and the view's tag must equal that layout's "layout/<name>_0" string.
 * collectDependencies lists the mappers of the other modules, so lookups for their layouts go
 * there. The inner tables answer the reverse lookups: tag to layout id, and binding variable id to
 * name.
 */
package pririmex.split.quick;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import databinding.KsnetChecurityResultBindingImpl;
import databinding.NiceAppPosResultBinding;
import databinding.NoticePermissionBinding;
import databinding.AdBottomSheetBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps each layout resource id to a local number from 1 to 4. SparseIntArray.get returns 0 for
   * absent keys, which is why only values above 0 count as known layouts.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ksnet_checurity_result, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_nice_apppos_result, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notice_permission, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ad_bottom_sheet, 4);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new pririmex.korea.DataBinderMapperImpl());
    result.add(new pririmex.mylibrary.DataBinderMapperImpl());
    result.add(new pririmex.woori.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Layouts that belong to other modules give 0 here and fall through to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A view with no tag throws RuntimeException, and a tag for a different layout throws
      // IllegalArgumentException naming the tag it received.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if("layout/activity_ksnet_checurity_result_0".equals(tag)) {
            return new KsnetChecurityResultBindingImpl(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for activity_ksnet_checurity_result is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/activity_nice_apppos_result_0".equals(tag)) {
            return new NiceAppPosResultBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for activity_nice_apppos_result is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/activity_notice_permission_0".equals(tag)) {
            return new NoticePermissionBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for activity_notice_permission is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/ad_bottom_sheet_0".equals(tag)) {
            return new AdBottomSheetBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException("The tag for ad_bottom_sheet is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // The multi-root variant returns null for an empty array. Otherwise it only checks that the
    // first view has a tag, and returns null for all four layouts.
    if(views.length == 0) {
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
  public final int getLayoutId(String tag) {
    // A null or unknown tag gives 0, the same no-layout value the id lookup uses.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final String convertBrIdToString(int localId) {
    // An unknown id gives null, because SparseArray.get returns null for missing keys.
    return InnerBrLookup.sKeys.get(localId);
  }

  public static final class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.clickListener, "clickListener");
      sKeys.put(BR.handler, "handler");
    }
  }

  public static final class InnerLayoutIdLookup {
    /**
     * These keys must match the tag strings compared in getDataBinder; if they differ, getLayoutId
     * and getDataBinder disagree about the same layout.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/activity_ksnet_checurity_result_0", R.layout.activity_ksnet_checurity_result);
      sKeys.put("layout/activity_nice_apppos_result_0", R.layout.activity_nice_apppos_result);
      sKeys.put("layout/activity_notice_permission_0", R.layout.activity_notice_permission);
      sKeys.put("layout/ad_bottom_sheet_0", R.layout.ad_bottom_sheet);
    }
  }
}
