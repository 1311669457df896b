/*
 * Connects this module's seven data-binding layouts to their generated binding classes and lets
 * lookups run in both directions. getDataBinder turns an app layout resource id into a small local
 * constant through INTERNAL_LAYOUT_ID_LOOKUP, checks that the inflated root view carries that
 * layout's tag string, and only then builds the matching binding. getLayoutId goes the other way,
 * from a tag string to a resource id through InnerLayoutIdLookup, and convertBrIdToString turns
 * the BR integers back into names. collectDependencies returns three further mappers: one from the
 * databinding base adapters and two from other libraries.
 */
package cn.dorvezo.cmsclient;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.dorvezo.cmsclient.databinding.CmsAlarmResourceRvItemBindingImpl;
import cn.dorvezo.cmsclient.databinding.CmsAlbumRvItemBindingImpl;
import cn.dorvezo.cmsclient.databinding.CmsDvrchannelRvHeaderBindingImpl;
import cn.dorvezo.cmsclient.databinding.CmsFilesearchChannelFilterItemBindingImpl;
import cn.dorvezo.cmsclient.databinding.CmsFilesearchFiletypeFilterItemBindingImpl;
import cn.dorvezo.cmsclient.databinding.CmsRemoteFilelistRvItemBindingImpl;
import cn.dorvezo.cmsclient.databinding.DvrChannelAdapterItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
   * only mean the layout is not one of these seven.
   */
  private static final int LAYOUT_CMSALARMRESOURCERVITEM = 1;

  private static final int LAYOUT_CMSALBUMRVITEM = 2;

  private static final int LAYOUT_CMSDVRCHANNELRVHEADER = 3;

  private static final int LAYOUT_CMSFILESEARCHCHANNELFILTERITEM = 4;

  private static final int LAYOUT_CMSFILESEARCHFILETYPEFILTERITEM = 5;

  private static final int LAYOUT_CMSREMOTEFILELISTRVITEM = 6;

  private static final int LAYOUT_DVRCHANNELADAPTERITEM = 7;

  /**
   * Sized for the seven layouts registered below; the keys are resource ids and the values are the
   * constants above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cms_alarm_resource_rv_item, LAYOUT_CMSALARMRESOURCERVITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cms_album_rv_item, LAYOUT_CMSALBUMRVITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cms_dvrchannel_rv_header, LAYOUT_CMSDVRCHANNELRVHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cms_filesearch_channel_filter_item, LAYOUT_CMSFILESEARCHCHANNELFILTERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cms_filesearch_filetype_filter_item, LAYOUT_CMSFILESEARCHFILETYPEFILTERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cms_remote_filelist_rv_item, LAYOUT_CMSREMOTEFILELISTRVITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dvr_channel_adapter_item, LAYOUT_DVRCHANNELADAPTERITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unregistered layout id yields 0, skips the whole block and ends in the final null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A registered layout must have a tag on its root view; a missing tag throws rather than
      // returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts one exact tag string, such as "layout/cms_album_rv_item_0" for
      // LAYOUT_CMSALBUMRVITEM, and throws IllegalArgumentException for any other tag.
      switch(localizedLayoutId) {
        case  LAYOUT_CMSALARMRESOURCERVITEM: {
          // Calling equals on the literal means a tag of another type simply fails the match
          // instead of throwing a cast error.
          if("layout/cms_alarm_resource_rv_item_0".equals(tag)) {
            return new CmsAlarmResourceRvItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cms_alarm_resource_rv_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CMSALBUMRVITEM: {
          if("layout/cms_album_rv_item_0".equals(tag)) {
            return new CmsAlbumRvItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cms_album_rv_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CMSDVRCHANNELRVHEADER: {
          if("layout/cms_dvrchannel_rv_header_0".equals(tag)) {
            return new CmsDvrchannelRvHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cms_dvrchannel_rv_header is invalid. Received: " + tag);
        }
        case  LAYOUT_CMSFILESEARCHCHANNELFILTERITEM: {
          if("layout/cms_filesearch_channel_filter_item_0".equals(tag)) {
            return new CmsFilesearchChannelFilterItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cms_filesearch_channel_filter_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CMSFILESEARCHFILETYPEFILTERITEM: {
          if("layout/cms_filesearch_filetype_filter_item_0".equals(tag)) {
            return new CmsFilesearchFiletypeFilterItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cms_filesearch_filetype_filter_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CMSREMOTEFILELISTRVITEM: {
          if("layout/cms_remote_filelist_rv_item_0".equals(tag)) {
            return new CmsRemoteFilelistRvItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cms_remote_filelist_rv_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DVRCHANNELADAPTERITEM: {
          if("layout/dvr_channel_adapter_item_0".equals(tag)) {
            return new DvrChannelAdapterItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dvr_channel_adapter_item is invalid. Received: " + tag);
        }
      }
    }
    // Null signals that this mapper has no binding for the given layout id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup is attempted.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a registered layout only the first view's tag is checked; when that tag is present, the
    // method still returns null.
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
    // A null tag gets the same result, 0, as a tag that is not in the table.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/cms_album_rv_item_0" gives R.layout.cms_album_rv_item; any other string
    // returns null from the map and becomes 0 below.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id outside 0 to 3, so unknown BR ids yield null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three mappers added below; each call builds new instances.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new cn.dorvezo.xdialog.DataBinderMapperImpl());
    result.add(new com.drake.brv.DataBinderMapperImpl());
    return result;
  }

  /**
   * Being a nested holder class, its table is filled only when sKeys is first read, on the first
   * convertBrIdToString call.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "bean");
      sKeys.put(2, "m");
      sKeys.put(3, "viewModel");
    }
  }

  /**
   * The keys are the same tag strings that getDataBinder checks, so a tag accepted there maps back
   * to the same layout id here.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/cms_alarm_resource_rv_item_0", R.layout.cms_alarm_resource_rv_item);
      sKeys.put("layout/cms_album_rv_item_0", R.layout.cms_album_rv_item);
      sKeys.put("layout/cms_dvrchannel_rv_header_0", R.layout.cms_dvrchannel_rv_header);
      sKeys.put("layout/cms_filesearch_channel_filter_item_0", R.layout.cms_filesearch_channel_filter_item);
      sKeys.put("layout/cms_filesearch_filetype_filter_item_0", R.layout.cms_filesearch_filetype_filter_item);
      sKeys.put("layout/cms_remote_filelist_rv_item_0", R.layout.cms_remote_filelist_rv_item);
      sKeys.put("layout/dvr_channel_adapter_item_0", R.layout.dvr_channel_adapter_item);
    }
  }
}
