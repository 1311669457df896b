/*
 * Maps this module's data-binding layout to its binding class, and turns layout tags and
 * binding-variable ids into layout ids and names. Layouts from other libraries are left to the
 * mappers that collectDependencies returns. A layout id is first translated to a local code
 * through INTERNAL_LAYOUT_ID_LOOKUP, and only then is the view's tag checked and a binding built.
 * The lookup tables are filled by static initializers when each class loads.
 */
package cn.dorvezo.radar;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.dorvezo.radar.databinding.RdUpdateFilelistRvItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local code for the one layout handled here. It stays above zero because zero is what the
   * lookup returns for ids it does not hold.
   */
  private static final int LAYOUT_RDUPDATEFILELISTRVITEM = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.dorvezo.radar.R.layout.rd_update_filelist_rv_item, LAYOUT_RDUPDATEFILELISTRVITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for a layout id not in the table, so layouts from elsewhere fall
    // through to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_RDUPDATEFILELISTRVITEM: {
          // The tag must equal the layout path plus the _0 suffix exactly; any other tag on a
          // matching layout id throws instead of returning null.
          if ("layout/rd_update_filelist_rv_item_0".equals(tag)) {
            return new RdUpdateFilelistRvItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rd_update_filelist_rv_item is invalid. Received: " + tag);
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
    if (tag == null) {
      return 0;
    }
    // An unknown tag maps to 0, the same result as a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null when the id has no entry in the table.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // These mappers cover layouts and binding ids that belong to the library modules this one
    // depends on.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new cn.dorvezo.xdialog.DataBinderMapperImpl());
    result.add(new com.drake.brv.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(cn.dorvezo.radar.BR._all, "_all");
      sKeys.put(cn.dorvezo.radar.BR.bean, "bean");
      sKeys.put(cn.dorvezo.radar.BR.m, "m");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/rd_update_filelist_rv_item_0", cn.dorvezo.radar.R.layout.rd_update_filelist_rv_item);
    }
  }
}
