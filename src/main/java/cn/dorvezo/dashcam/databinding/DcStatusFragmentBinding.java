/*
 * Inflates the dc_status_fragment layout and turns it into a typed holder of its views. The
 * inflate overloads both end in bind, which looks each child view up by its resource id and passes
 * every one to the private constructor. The root view is itself the SmartRefreshLayout, so it is
 * exposed both through getRoot and as refreshLayout. If any child is absent, bind throws a
 * NullPointerException that names the first missing id in lookup order, and no binding is built.
 */
package cn.dorvezo.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.dashcam.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * View binding for the status page. Every listed view is required and is resolved once, in bind.
 */
public final class DcStatusFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as refreshLayout, because bind casts the root view
   * once for each of them.
   */
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final Guideline guidelineAbnormal1;

  @NonNull
  public final Guideline guidelineAbnormal2;

  @NonNull
  public final Guideline guidelineAlarm1;

  @NonNull
  public final Guideline guidelineAlarm2;

  @NonNull
  public final Guideline guidelineNormal1;

  @NonNull
  public final Guideline guidelineNormal2;

  @NonNull
  public final ImageView ivVideoCh1;

  @NonNull
  public final ImageView ivVideoCh2;

  @NonNull
  public final ImageView ivVideoCh3;

  @NonNull
  public final ImageView ivVideoCh4;

  /**
   * This is not a child lookup: bind fills it by casting the root itself, so it holds the same
   * instance as rootView.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvCellular;

  @NonNull
  public final RecyclerView rvGps;

  @NonNull
  public final RecyclerView rvGpsMessage;

  @NonNull
  public final RecyclerView rvServer;

  @NonNull
  public final RecyclerView rvSystem;

  @NonNull
  public final RecyclerView rvWifi;

  @NonNull
  public final TextView tvDisk1Name;

  @NonNull
  public final TextView tvDisk2Name;

  @NonNull
  public final TextView tvUseInfoTf1;

  @NonNull
  public final TextView tvUseInfoTf2;

  /**
   * Private, so instances come only from bind, after each argument has passed its null check.
   */
  private DcStatusFragmentBinding(@NonNull SmartRefreshLayout rootView, @NonNull Guideline guidelineAbnormal1, @NonNull Guideline guidelineAbnormal2, @NonNull Guideline guidelineAlarm1, @NonNull Guideline guidelineAlarm2, @NonNull Guideline guidelineNormal1, @NonNull Guideline guidelineNormal2, @NonNull ImageView ivVideoCh1, @NonNull ImageView ivVideoCh2, @NonNull ImageView ivVideoCh3, @NonNull ImageView ivVideoCh4, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvCellular, @NonNull RecyclerView rvGps, @NonNull RecyclerView rvGpsMessage, @NonNull RecyclerView rvServer, @NonNull RecyclerView rvSystem, @NonNull RecyclerView rvWifi, @NonNull TextView tvDisk1Name, @NonNull TextView tvDisk2Name, @NonNull TextView tvUseInfoTf1, @NonNull TextView tvUseInfoTf2) {
    this.rootView = rootView;
    this.guidelineAbnormal1 = guidelineAbnormal1;
    this.guidelineAbnormal2 = guidelineAbnormal2;
    this.guidelineAlarm1 = guidelineAlarm1;
    this.guidelineAlarm2 = guidelineAlarm2;
    this.guidelineNormal1 = guidelineNormal1;
    this.guidelineNormal2 = guidelineNormal2;
    this.ivVideoCh1 = ivVideoCh1;
    this.ivVideoCh2 = ivVideoCh2;
    this.ivVideoCh3 = ivVideoCh3;
    this.ivVideoCh4 = ivVideoCh4;
    this.refreshLayout = refreshLayout;
    this.rvCellular = rvCellular;
    this.rvGps = rvGps;
    this.rvGpsMessage = rvGpsMessage;
    this.rvServer = rvServer;
    this.rvSystem = rvSystem;
    this.rvWifi = rvWifi;
    this.tvDisk1Name = tvDisk1Name;
    this.tvDisk2Name = tvDisk2Name;
    this.tvUseInfoTf1 = tvUseInfoTf1;
    this.tvUseInfoTf2 = tvUseInfoTf2;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    // Typed as SmartRefreshLayout because bind casts the root to that class before it constructs
    // the binding.
    return rootView;
  }

  @NonNull
  public static DcStatusFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no ViewGroup from which to build layout params for the
    // inflated root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcStatusFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false. Passing true would make the inflater return the
    // parent rather than the inflated layout, and bind needs the layout's own root; the parent is
    // still used to build layout params.
    View root = inflater.inflate(R.layout.dc_status_fragment, parent, false);
    // If attachToParent is true while parent is null, the addView call below throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcStatusFragmentBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so after a break it names the view that was not found.
    int id;
    // Any break from this labelled block skips the return and falls through to the throw below.
    missingId: {
      id = R.id.guideline_abnormal1;
      // Searches the descendants of rootView for this id and yields null when there is no match.
      // The checks then run in this fixed order, so if both rv_gps and tv_disk1_name are missing,
      // only rv_gps is reported.
      Guideline guidelineAbnormal1 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineAbnormal1 == null) {
        break missingId;
      }

      id = R.id.guideline_abnormal2;
      Guideline guidelineAbnormal2 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineAbnormal2 == null) {
        break missingId;
      }

      id = R.id.guideline_alarm1;
      Guideline guidelineAlarm1 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineAlarm1 == null) {
        break missingId;
      }

      id = R.id.guideline_alarm2;
      Guideline guidelineAlarm2 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineAlarm2 == null) {
        break missingId;
      }

      id = R.id.guideline_normal1;
      Guideline guidelineNormal1 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineNormal1 == null) {
        break missingId;
      }

      id = R.id.guideline_normal2;
      Guideline guidelineNormal2 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineNormal2 == null) {
        break missingId;
      }

      id = R.id.iv_video_ch1;
      ImageView ivVideoCh1 = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCh1 == null) {
        break missingId;
      }

      id = R.id.iv_video_ch2;
      ImageView ivVideoCh2 = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCh2 == null) {
        break missingId;
      }

      id = R.id.iv_video_ch3;
      ImageView ivVideoCh3 = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCh3 == null) {
        break missingId;
      }

      id = R.id.iv_video_ch4;
      ImageView ivVideoCh4 = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCh4 == null) {
        break missingId;
      }

      id = R.id.rv_cellular;
      RecyclerView rvCellular = ViewBindings.findChildViewById(rootView, id);
      if (rvCellular == null) {
        break missingId;
      }

      id = R.id.rv_gps;
      RecyclerView rvGps = ViewBindings.findChildViewById(rootView, id);
      if (rvGps == null) {
        break missingId;
      }

      id = R.id.rv_gps_message;
      RecyclerView rvGpsMessage = ViewBindings.findChildViewById(rootView, id);
      if (rvGpsMessage == null) {
        break missingId;
      }

      id = R.id.rv_server;
      RecyclerView rvServer = ViewBindings.findChildViewById(rootView, id);
      if (rvServer == null) {
        break missingId;
      }

      id = R.id.rv_system;
      RecyclerView rvSystem = ViewBindings.findChildViewById(rootView, id);
      if (rvSystem == null) {
        break missingId;
      }

      id = R.id.rv_wifi;
      RecyclerView rvWifi = ViewBindings.findChildViewById(rootView, id);
      if (rvWifi == null) {
        break missingId;
      }

      id = R.id.tv_disk1_name;
      TextView tvDisk1Name = ViewBindings.findChildViewById(rootView, id);
      if (tvDisk1Name == null) {
        break missingId;
      }

      id = R.id.tv_disk2_name;
      TextView tvDisk2Name = ViewBindings.findChildViewById(rootView, id);
      if (tvDisk2Name == null) {
        break missingId;
      }

      id = R.id.tv_use_info_tf1;
      TextView tvUseInfoTf1 = ViewBindings.findChildViewById(rootView, id);
      if (tvUseInfoTf1 == null) {
        break missingId;
      }

      id = R.id.tv_use_info_tf2;
      TextView tvUseInfoTf2 = ViewBindings.findChildViewById(rootView, id);
      if (tvUseInfoTf2 == null) {
        break missingId;
      }

      // The refresh layout is the root itself, not a found child. A root of any other class fails
      // here with a ClassCastException instead of the missing-view exception.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      // The root is cast a second time for the rootView argument, so that argument and
      // refreshLayout refer to one object.
      return new DcStatusFragmentBinding((SmartRefreshLayout) rootView, guidelineAbnormal1, guidelineAbnormal2, guidelineAlarm1, guidelineAlarm2, guidelineNormal1, guidelineNormal2, ivVideoCh1, ivVideoCh2, ivVideoCh3, ivVideoCh4, refreshLayout, rvCellular, rvGps, rvGpsMessage, rvServer, rvSystem, rvWifi, tvDisk1Name, tvDisk2Name, tvUseInfoTf1, tvUseInfoTf2);
    }
    // Turns the numeric id into its full resource name of the form package:type/entry, which makes
    // the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, and so only when a required child lookup returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
