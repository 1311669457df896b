/*
 * Connects this module's two data-bound list-item layouts to their generated binding classes.
 * getDataBinder maps a layout resource id to an internal constant, checks the root view's tag, and
 * constructs the matching Impl. getLayoutId does the reverse, from a tag to a layout id, and
 * convertBrIdToString names BR ids. collectDependencies adds the library mapper, so layouts not
 * owned here can be resolved by it.
 */
package cn.dorvezo.inseecam;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.dorvezo.inseecam.databinding.IcDevicelistEmptyItemBindingImpl;
import cn.dorvezo.inseecam.databinding.IcDevicelistItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Starts at 1 because SparseIntArray.get returns 0 for a missing key, so 0 marks a layout this
   * mapper does not own.
   */
  private static final int LAYOUT_ICDEVICELISTEMPTYITEM = 1;

  /**
   * Internal number for ic_devicelist_item, the second layout this mapper owns.
   */
  private static final int LAYOUT_ICDEVICELISTITEM = 2;

  /**
   * Maps R.layout ids to the internal constants above. Any other id reads back as 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.dorvezo.inseecam.R.layout.ic_devicelist_empty_item, LAYOUT_ICDEVICELISTEMPTYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.dorvezo.inseecam.R.layout.ic_devicelist_item, LAYOUT_ICDEVICELISTITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout this mapper does not own gives 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag selects the binding class, so an untagged view of an owned layout fails fast.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ICDEVICELISTEMPTYITEM: {
          // The tag must match exactly. A tag that differs throws instead of returning null.
          if ("layout/ic_devicelist_empty_item_0".equals(tag)) {
            return new IcDevicelistEmptyItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ic_devicelist_empty_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ICDEVICELISTITEM: {
          if ("layout/ic_devicelist_item_0".equals(tag)) {
            return new IcDevicelistItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ic_devicelist_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For an owned layout, only the first view's tag is checked, and the method still returns
    // null.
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
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unknown tags give 0 as well, because the HashMap lookup yields null.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Gives null for any id not listed in InnerBrLookup.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Lets bindings from the base adapters library be resolved alongside this module's own.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * The keys 0..3 match the constants in BR.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "bean");
      sKeys.put(2, "m");
      sKeys.put(3, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/ic_devicelist_empty_item_0", cn.dorvezo.inseecam.R.layout.ic_devicelist_empty_item);
      sKeys.put("layout/ic_devicelist_item_0", cn.dorvezo.inseecam.R.layout.ic_devicelist_item);
    }
  }
}
