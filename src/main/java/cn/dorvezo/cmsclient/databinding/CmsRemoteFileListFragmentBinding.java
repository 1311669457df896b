/*
 * Binds the cms_remote_file_list_fragment layout, rooted at a LinearLayoutCompat, to typed fields
 * for its list, select-all checkbox, checked-count text, cancel controls and bottom bar with
 * download and play images. The inflate overloads inflate the layout and hand the root to bind.
 * bind resolves all ten children by id in declaration order and stops at the first one missing,
 * throwing a NullPointerException that carries that id's resource name. The constructor is private
 * and called only from bind, so each public field of an instance is non-null and never reassigned.
 */
package cn.dorvezo.cmsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.cmsclient.R;

import com.hjq.bar.TitleBar;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeImageView;

public final class CmsRemoteFileListFragmentBinding implements ViewBinding {
  /**
   * This root is a LinearLayoutCompat rather than a ConstraintLayout, so bind fails with
   * ClassCastException when given a view of another type.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CheckBox cbSelectAll;

  @NonNull
  public final ImageView ivCancel;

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

  private CmsRemoteFileListFragmentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CheckBox cbSelectAll, @NonNull ImageView ivCancel,
      @NonNull ShapeImageView ivDownload, @NonNull ShapeImageView ivPlay,
      @NonNull ShapeLinearLayout llBottomBar, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlChecked, @NonNull TitleBar titleBar, @NonNull TextView tvCancel,
      @NonNull TextView tvCheckedCount) {
    this.rootView = rootView;
    this.cbSelectAll = cbSelectAll;
    this.ivCancel = ivCancel;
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
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CmsRemoteFileListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: with no parent, the view is built without parent layout params and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmsRemoteFileListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that inflate returns the new root rather than the parent; addView then
    // attaches it when attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.cms_remote_file_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmsRemoteFileListFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.cb_select_all;
      CheckBox cbSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectAll == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_download;
      // iv_download and iv_play are looked up as ShapeImageView, while iv_cancel above is a plain
      // ImageView; the declared type must match the layout's element, or the assignment fails with
      // ClassCastException.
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

      // All ten lookups succeeded; the root cast and the constructor call complete the binding.
      return new CmsRemoteFileListFragmentBinding((LinearLayoutCompat) rootView, cbSelectAll,
          ivCancel, ivDownload, ivPlay, llBottomBar, recyclerView, rlChecked, titleBar, tvCancel,
          tvCheckedCount);
    }
    // Example: a layout lacking only tv_checked_count passes nine checks and leaves id at
    // R.id.tv_checked_count, so the exception message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
