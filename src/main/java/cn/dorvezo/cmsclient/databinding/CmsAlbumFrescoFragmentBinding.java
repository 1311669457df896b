/*
 * Holds typed references to the views of the cms_album_fresco_fragment layout: a root LinearLayout
 * and eleven required children. The children include a TitleBar, a RelativeLayout top bar with a
 * CheckBox and two TextViews, and a ShapeLinearLayout bottom bar with two ImageViews. A
 * SmartRefreshLayout, a StateLayout and a RecyclerView named rv complete the set. Both inflate
 * overloads lead to bind. bind looks up every child by id, returns a holder only when all eleven
 * are present, and otherwise throws a NullPointerException naming the missing id.
 */
package cn.dorvezo.cmsclient.databinding;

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

import cn.dorvezo.cmsclient.R;

import com.drake.statelayout.StateLayout;
import com.hjq.bar.TitleBar;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class CmsAlbumFrescoFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbSelectAll;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ShapeLinearLayout llBottomBar;

  /**
   * Typed as RelativeLayout despite the ll prefix of its id. Code that treats it as a LinearLayout
   * must go by this declared type.
   */
  @NonNull
  public final RelativeLayout llTopBar;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final StateLayout stateLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSelectedInfo;

  /**
   * Parameters follow the alphabetical order of the ids, the same order bind checks them in. The
   * constructor stores them without checks because bind has already verified each one.
   */
  private CmsAlbumFrescoFragmentBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbSelectAll,
      @NonNull ImageView ivDelete, @NonNull ImageView ivDownload,
      @NonNull ShapeLinearLayout llBottomBar, @NonNull RelativeLayout llTopBar,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rv,
      @NonNull StateLayout stateLayout, @NonNull TitleBar titleBar, @NonNull TextView tvCancel,
      @NonNull TextView tvSelectedInfo) {
    this.rootView = rootView;
    this.cbSelectAll = cbSelectAll;
    this.ivDelete = ivDelete;
    this.ivDownload = ivDownload;
    this.llBottomBar = llBottomBar;
    this.llTopBar = llTopBar;
    this.refreshLayout = refreshLayout;
    this.rv = rv;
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
  public static CmsAlbumFrescoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmsAlbumFrescoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The fragment's root is returned itself because attachToRoot is false. When attachToParent is
    // true the parent must not be null, since addView is then called on it.
    View root = inflater.inflate(R.layout.cms_album_fresco_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmsAlbumFrescoFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, id still holds its resource id for the error message.
    int id;
    // Lookups go alphabetically from cb_select_all to tv_selected_info. With several views absent,
    // the error names the first absent id in that order.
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
      ShapeLinearLayout llBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBar == null) {
        break missingId;
      }

      id = R.id.ll_top_bar;
      // findChildViewById is generic, so the assignment casts to RelativeLayout. If the layout
      // puts another class under ll_top_bar, this throws ClassCastException instead of taking the
      // missing-view path.
      RelativeLayout llTopBar = ViewBindings.findChildViewById(rootView, id);
      if (llTopBar == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      // The SmartRefreshLayout and StateLayout are looked up like any other child, so they must
      // carry these ids in the layout. Otherwise binding fails before the list is reached.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv;
      // rv is found anywhere below the root, not only among its direct children, so nesting it
      // inside the refresh or state layout still succeeds.
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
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

      // The root must be a LinearLayout for this cast to succeed. getRoot then returns it with
      // that type.
      return new CmsAlbumFrescoFragmentBinding((LinearLayout) rootView, cbSelectAll, ivDelete,
          ivDownload, llBottomBar, llTopBar, refreshLayout, rv, stateLayout, titleBar, tvCancel,
          tvSelectedInfo);
    }
    // id holds the id of the first failed lookup; getResourceName turns it into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
