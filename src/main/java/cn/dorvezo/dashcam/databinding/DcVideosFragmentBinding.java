/*
 * Holds typed references to the ten views of the video list screen: select-all checkbox, delete
 * and download icons, bottom and top bars, the RecyclerView, a StateLayout, a TitleBar, and cancel
 * and selection-info texts. inflate inflates the screen layout and passes its root LinearLayout to
 * bind. bind resolves every child by id in declaration order and throws on the first one not
 * found, so callers never see a partly filled binding.
 */
package cn.dorvezo.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.dashcam.R;

import com.drake.statelayout.StateLayout;
import com.hjq.bar.TitleBar;

public final class DcVideosFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbSelectAll;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final LinearLayout llBottomBar;

  /**
   * Despite the ll prefix, this field is held as a RelativeLayout; its layout type must stay
   * RelativeLayout or bind's assignment fails.
   */
  @NonNull
  public final RelativeLayout llTopBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * StateLayout and TitleBar come from the com.drake.statelayout and com.hjq.bar libraries; bind
   * only locates them and does not configure them.
   */
  @NonNull
  public final StateLayout stateLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSelectedInfo;

  private DcVideosFragmentBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbSelectAll,
      @NonNull ImageView ivDelete, @NonNull ImageView ivDownload,
      @NonNull LinearLayout llBottomBar, @NonNull RelativeLayout llTopBar,
      @NonNull RecyclerView recyclerView, @NonNull StateLayout stateLayout,
      @NonNull TitleBar titleBar, @NonNull TextView tvCancel, @NonNull TextView tvSelectedInfo) {
    this.rootView = rootView;
    this.cbSelectAll = cbSelectAll;
    this.ivDelete = ivDelete;
    this.ivDownload = ivDownload;
    this.llBottomBar = llBottomBar;
    this.llTopBar = llTopBar;
    this.recyclerView = recyclerView;
    this.stateLayout = stateLayout;
    this.titleBar = titleBar;
    this.tvCancel = tvCancel;
    this.tvSelectedInfo = tvSelectedInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcVideosFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcVideosFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the screen root as the returned view; adding to
    // parent happens afterwards, and only on request.
    View root = inflater.inflate(R.layout.dc_videos_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcVideosFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The ten lookups run in the same order as the constructor parameters. id is updated before
    // each lookup, so when a view is missing the loop-free break leaves its id behind. Example: if
    // recycler_view is absent, the first five views were found, the remaining four are skipped,
    // and the message names recycler_view.
    missingId: {
      id = R.id.cb_select_all;
      CheckBox cbSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectAll == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_download;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.ll_bottom_bar;
      LinearLayout llBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBar == null) {
        break missingId;
      }

      id = R.id.ll_top_bar;
      RelativeLayout llTopBar = ViewBindings.findChildViewById(rootView, id);
      if (llTopBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.state_layout;
      StateLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_selected_info;
      TextView tvSelectedInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedInfo == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the cast fails for any other root type.
      return new DcVideosFragmentBinding((LinearLayout) rootView, cbSelectAll, ivDelete, ivDownload,
          llBottomBar, llTopBar, recyclerView, stateLayout, titleBar, tvCancel, tvSelectedInfo);
    }
    // The message gives the full resource name of the missing id, so adding a view to this binding
    // also requires it in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
