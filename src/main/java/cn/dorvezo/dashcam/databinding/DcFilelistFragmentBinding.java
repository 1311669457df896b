/*
 * Binds the dc_filelist_fragment layout to nine typed child fields: a select-all CheckBox,
 * download and play images, a bottom bar, a RecyclerView, a checked-state container, a title bar
 * and two TextViews. The layout's root is a RelativeLayout. Either inflate overload inflates the
 * layout and passes its root to bind, which resolves the child ids one after another. bind throws
 * a NullPointerException naming the first id it cannot find, and the private constructor runs only
 * when all nine are found, so callers never get a partly filled binding.
 */
package cn.dorvezo.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.dashcam.R;

import com.hjq.bar.TitleBar;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeImageView;

public final class DcFilelistFragmentBinding implements ViewBinding {
  /**
   * Unlike the other fragment bindings here, the root is a RelativeLayout, and getRoot returns it
   * with that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbSelectAll;

  @NonNull
  public final ShapeImageView ivDownload;

  @NonNull
  public final ShapeImageView ivPlay;

  @NonNull
  public final ShapeLinearLayout llBottomBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlChecked;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCheckedCount;

  /**
   * Reached only from bind, after all nine lookups succeed.
   */
  private DcFilelistFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cbSelectAll, @NonNull ShapeImageView ivDownload,
      @NonNull ShapeImageView ivPlay, @NonNull ShapeLinearLayout llBottomBar,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rlChecked,
      @NonNull TitleBar titleBar, @NonNull TextView tvCancel, @NonNull TextView tvCheckedCount) {
    this.rootView = rootView;
    this.cbSelectAll = cbSelectAll;
    this.ivDownload = ivDownload;
    this.ivPlay = ivPlay;
    this.llBottomBar = llBottomBar;
    this.recyclerView = recyclerView;
    this.rlChecked = rlChecked;
    this.titleBar = titleBar;
    this.tvCancel = tvCancel;
    this.tvCheckedCount = tvCheckedCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcFilelistFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller attaches the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcFilelistFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build LayoutParams for it, while attachToRoot false leaves
    // attaching to the check below.
    View root = inflater.inflate(R.layout.dc_filelist_fragment, parent, false);
    // If attachToParent is true, the parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcFilelistFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Example: if cb_select_all and iv_download are found but iv_play is not, id holds
    // R.id.iv_play at the break, the six later lookups never run, and the exception names iv_play.
    missingId: {
      id = R.id.cb_select_all;
      CheckBox cbSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectAll == null) {
        break missingId;
      }

      id = R.id.iv_download;
      ShapeImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ShapeImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ll_bottom_bar;
      ShapeLinearLayout llBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBar == null) {
        break missingId;
      }

      // recycler_view is looked up only beneath this root, so a view with the same id in another
      // layout does not satisfy it.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_checked;
      RelativeLayout rlChecked = ViewBindings.findChildViewById(rootView, id);
      if (rlChecked == null) {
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

      id = R.id.tv_checked_count;
      TextView tvCheckedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckedCount == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a RelativeLayout; any other type throws
      // ClassCastException.
      return new DcFilelistFragmentBinding((RelativeLayout) rootView, cbSelectAll, ivDownload,
          ivPlay, llBottomBar, recyclerView, rlChecked, titleBar, tvCancel, tvCheckedCount);
    }
    // Runs only after a break; id is the one that failed, converted to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
