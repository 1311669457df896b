/*
 * Binds the fk_auth_fragment screen to typed fields: a ConstraintLayout with a title bar, a list,
 * an empty-state panel, management controls and counters. inflate creates the hierarchy and passes
 * it to bind. bind searches for twelve child IDs in a fixed order and builds the binding through
 * the private constructor only when all are found, so each public field is non-null. Removing or
 * renaming any of these IDs in the layout makes bind throw at runtime, naming the first missing
 * ID.
 */
package cn.dorvezo.forklift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.forklift.R;

import com.hjq.bar.TitleBar;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeButton;

public final class FkAuthFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ibManageUser;

  @NonNull
  public final ImageView ivCancelEditRv;

  @NonNull
  public final ImageView ivEmpty;

  /**
   * Typed as ConstraintLayout, and the lookup result is assigned to that type, so the
   * ll_empty_show element must be a ConstraintLayout or subclass, or a ClassCastException follows.
   */
  @NonNull
  public final ConstraintLayout llEmptyShow;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShapeRelativeLayout rlEditRv;

  @NonNull
  public final ShapeRelativeLayout rlManager;

  @NonNull
  public final ShapeButton sbtnSelect;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvManage;

  @NonNull
  public final TextView tvSelectNumber;

  @NonNull
  public final TextView tvUserNumber;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private FkAuthFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ibManageUser, @NonNull ImageView ivCancelEditRv,
      @NonNull ImageView ivEmpty, @NonNull ConstraintLayout llEmptyShow,
      @NonNull RecyclerView recyclerView, @NonNull ShapeRelativeLayout rlEditRv,
      @NonNull ShapeRelativeLayout rlManager, @NonNull ShapeButton sbtnSelect,
      @NonNull TitleBar titleBar, @NonNull TextView tvManage, @NonNull TextView tvSelectNumber,
      @NonNull TextView tvUserNumber) {
    this.rootView = rootView;
    this.ibManageUser = ibManageUser;
    this.ivCancelEditRv = ivCancelEditRv;
    this.ivEmpty = ivEmpty;
    this.llEmptyShow = llEmptyShow;
    this.recyclerView = recyclerView;
    this.rlEditRv = rlEditRv;
    this.rlManager = rlManager;
    this.sbtnSelect = sbtnSelect;
    this.titleBar = titleBar;
    this.tvManage = tvManage;
    this.tvSelectNumber = tvSelectNumber;
    this.tvUserNumber = tvUserNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FkAuthFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FkAuthFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the inflated root, not parent.
    View root = inflater.inflate(R.layout.fk_auth_fragment, parent, false);
    if (attachToParent) {
      // parent must be non-null here even though it is marked @Nullable.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FkAuthFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // Lookups run in this order, which is also the order in which missing IDs are reported:
      // ib_manageUser first, tv_userNumber last.
      id = R.id.ib_manageUser;
      ImageButton ibManageUser = ViewBindings.findChildViewById(rootView, id);
      if (ibManageUser == null) {
        break missingId;
      }

      id = R.id.iv_cancelEditRv;
      ImageView ivCancelEditRv = ViewBindings.findChildViewById(rootView, id);
      if (ivCancelEditRv == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.ll_empty_show;
      ConstraintLayout llEmptyShow = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyShow == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_editRv;
      ShapeRelativeLayout rlEditRv = ViewBindings.findChildViewById(rootView, id);
      if (rlEditRv == null) {
        break missingId;
      }

      id = R.id.rl_manager;
      ShapeRelativeLayout rlManager = ViewBindings.findChildViewById(rootView, id);
      if (rlManager == null) {
        break missingId;
      }

      id = R.id.sbtn_select;
      ShapeButton sbtnSelect = ViewBindings.findChildViewById(rootView, id);
      if (sbtnSelect == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_manage;
      TextView tvManage = ViewBindings.findChildViewById(rootView, id);
      if (tvManage == null) {
        break missingId;
      }

      id = R.id.tv_selectNumber;
      TextView tvSelectNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectNumber == null) {
        break missingId;
      }

      id = R.id.tv_userNumber;
      TextView tvUserNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNumber == null) {
        break missingId;
      }

      // Only reached when all twelve lookups returned non-null; the root cast fails with
      // ClassCastException if the root is not a ConstraintLayout.
      return new FkAuthFragmentBinding((ConstraintLayout) rootView, ibManageUser, ivCancelEditRv,
          ivEmpty, llEmptyShow, recyclerView, rlEditRv, rlManager, sbtnSelect, titleBar, tvManage,
          tvSelectNumber, tvUserNumber);
    }
    // id still holds the ID whose lookup failed; e.g. recycler_view when the first four children
    // were found but the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
