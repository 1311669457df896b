/*
 * Maps this module's six data binding layouts to their binding classes, and back again.
 * getDataBinder turns a framework layout id into a small local number, checks the root view's tag
 * and builds the matching binding. A null result lets a merging mapper try another module.
 * getLayoutId does the reverse lookup from a tag string, and convertBrIdToString names variable
 * ids. The two nested lookup classes are loaded only when their tables are first read.
 */
package cn.dorvezo.dashcam;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.dorvezo.dashcam.databinding.DcChecklistRvItemBindingImpl;
import cn.dorvezo.dashcam.databinding.DcFaceRecUserlistRvItemBindingImpl;
import cn.dorvezo.dashcam.databinding.DcFilelistRvItemBindingImpl;
import cn.dorvezo.dashcam.databinding.DcStatusRvGps2ItemBindingImpl;
import cn.dorvezo.dashcam.databinding.DcVideosVideoItemBindingImpl;
import cn.dorvezo.dashcam.databinding.VlcPlayerHudBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local numbers start at 1 because SparseIntArray.get returns 0 for an unknown key, and 0 is
   * taken to mean the layout is not this module's.
   */
  private static final int LAYOUT_DCCHECKLISTRVITEM = 1;

  private static final int LAYOUT_DCFACERECUSERLISTRVITEM = 2;

  private static final int LAYOUT_DCFILELISTRVITEM = 3;

  private static final int LAYOUT_DCSTATUSRVGPS2ITEM = 4;

  private static final int LAYOUT_DCVIDEOSVIDEOITEM = 5;

  private static final int LAYOUT_VLCPLAYERHUD = 6;

  /**
   * Keyed by framework layout id, with the local numbers above as values. It is filled once, when
   * the class loads.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dc_checklist_rv_item, LAYOUT_DCCHECKLISTRVITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dc_face_rec_userlist_rv_item, LAYOUT_DCFACERECUSERLISTRVITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dc_filelist_rv_item, LAYOUT_DCFILELISTRVITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dc_status_rv_gps2_item, LAYOUT_DCSTATUSRVGPS2ITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dc_videos_video_item, LAYOUT_DCVIDEOSVIDEOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vlc_player_hud, LAYOUT_VLCPLAYERHUD);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero means the layout belongs to another module, so the method falls through and returns
    // null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The root of each layout handled here must carry a tag of the form layout/<name>_0. A view
      // with no tag cannot be matched, so a RuntimeException is thrown.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DCCHECKLISTRVITEM: {
          // Only the exact tag string is accepted. Any other tag throws IllegalArgumentException,
          // with the received tag in the message.
          if("layout/dc_checklist_rv_item_0".equals(tag)) {
            return new DcChecklistRvItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dc_checklist_rv_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DCFACERECUSERLISTRVITEM: {
          if("layout/dc_face_rec_userlist_rv_item_0".equals(tag)) {
            return new DcFaceRecUserlistRvItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dc_face_rec_userlist_rv_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DCFILELISTRVITEM: {
          if("layout/dc_filelist_rv_item_0".equals(tag)) {
            return new DcFilelistRvItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dc_filelist_rv_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DCSTATUSRVGPS2ITEM: {
          if("layout/dc_status_rv_gps2_item_0".equals(tag)) {
            return new DcStatusRvGps2ItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dc_status_rv_gps2_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DCVIDEOSVIDEOITEM: {
          if("layout/dc_videos_video_item_0".equals(tag)) {
            return new DcVideosVideoItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dc_videos_video_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VLCPLAYERHUD: {
          if("layout/vlc_player_hud_0".equals(tag)) {
            return new VlcPlayerHudBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vlc_player_hud is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input gives null. For this module's layouts the first view must still have a
    // tag, but no binding is built from a view array, so the result is null in every case.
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
    // Null and unknown tags both give 0. For example, layout/vlc_player_hud_0 gives
    // R.layout.vlc_player_hud, and any other string gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only _all and m are registered, so any other id gets null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters mapper is returned as a dependency, so a merging mapper consults it as
    // well.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.m, "m");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/dc_checklist_rv_item_0", R.layout.dc_checklist_rv_item);
      sKeys.put("layout/dc_face_rec_userlist_rv_item_0", R.layout.dc_face_rec_userlist_rv_item);
      sKeys.put("layout/dc_filelist_rv_item_0", R.layout.dc_filelist_rv_item);
      sKeys.put("layout/dc_status_rv_gps2_item_0", R.layout.dc_status_rv_gps2_item);
      sKeys.put("layout/dc_videos_video_item_0", R.layout.dc_videos_video_item);
      sKeys.put("layout/vlc_player_hud_0", R.layout.vlc_player_hud);
    }
  }
}
