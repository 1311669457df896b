/*
 * Binds one row of the cms_login_history_rv_item layout, a ShapeRelativeLayout root, to fields for
 * a delete icon, two image views and two text views, plus item, which is the root itself. inflate
 * builds the row and passes the root to bind. bind takes item by casting the root, then resolves
 * five ids in order and constructs the binding only when all are present. An absent id ends the
 * search with a NullPointerException that names it.
 */
package cn.dorvezo.cmsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.cmsclient.R;

import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeImageView;

public final class CmsLoginHistoryRvItemBinding implements ViewBinding {
  @NonNull
  private final ShapeRelativeLayout rootView;

  /**
   * Same object as the private root, so getRoot() and item refer to one view.
   */
  @NonNull
  public final ShapeRelativeLayout item;

  @NonNull
  public final ShapeImageView ivDelete;

  @NonNull
  public final ImageView ivServerIp;

  @NonNull
  public final ImageView ivUsername;

  @NonNull
  public final TextView tvServerIp;

  @NonNull
  public final TextView tvUsername;

  private CmsLoginHistoryRvItemBinding(@NonNull ShapeRelativeLayout rootView,
      @NonNull ShapeRelativeLayout item, @NonNull ShapeImageView ivDelete,
      @NonNull ImageView ivServerIp, @NonNull ImageView ivUsername, @NonNull TextView tvServerIp,
      @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.item = item;
    this.ivDelete = ivDelete;
    this.ivServerIp = ivServerIp;
    this.ivUsername = ivUsername;
    this.tvServerIp = tvServerIp;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public ShapeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmsLoginHistoryRvItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmsLoginHistoryRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params to the row root while attach stays false, so bind gets the row
    // and not the parent. addView then attaches when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.cms_login_history_rv_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmsLoginHistoryRvItemBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // The root is used directly instead of being looked up, because findChildViewById searches
      // only among the root's children. A root that is not a ShapeRelativeLayout throws
      // ClassCastException here.
      ShapeRelativeLayout item = (ShapeRelativeLayout) rootView;

      // Lookups follow iv_delete, iv_server_ip, iv_username, tv_server_ip, tv_username, with id
      // set before each so a break reports the one that failed. For example, the message names
      // iv_username if the first two are found and it is not.
      id = R.id.iv_delete;
      ShapeImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_server_ip;
      ImageView ivServerIp = ViewBindings.findChildViewById(rootView, id);
      if (ivServerIp == null) {
        break missingId;
      }

      id = R.id.iv_username;
      ImageView ivUsername = ViewBindings.findChildViewById(rootView, id);
      if (ivUsername == null) {
        break missingId;
      }

      id = R.id.tv_server_ip;
      TextView tvServerIp = ViewBindings.findChildViewById(rootView, id);
      if (tvServerIp == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // rootView and item are the same view, passed twice to fill both fields.
      return new CmsLoginHistoryRvItemBinding((ShapeRelativeLayout) rootView, item, ivDelete,
          ivServerIp, ivUsername, tvServerIp, tvUsername);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
