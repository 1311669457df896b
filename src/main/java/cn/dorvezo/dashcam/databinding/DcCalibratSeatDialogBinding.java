/*
 * Inflates the dc_calibrat_seat_dialog layout, whose root is a ShapeRelativeLayout, and exposes
 * five of its child views as final fields. Either inflate overload passes the new view to bind.
 * bind checks the ids in order and builds the holder, or throws naming the first id not present.
 */
package cn.dorvezo.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.dashcam.R;

import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeButton;

public final class DcCalibratSeatDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ShapeRelativeLayout rather than a plain View.
   */
  @NonNull
  private final ShapeRelativeLayout rootView;

  @NonNull
  public final ShapeButton btnOk;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivLeftSeat;

  @NonNull
  public final ImageView ivRightSeat;

  @NonNull
  public final TextView tvTitle;

  private DcCalibratSeatDialogBinding(@NonNull ShapeRelativeLayout rootView,
      @NonNull ShapeButton btnOk, @NonNull ImageView ivClose, @NonNull ImageView ivLeftSeat,
      @NonNull ImageView ivRightSeat, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.ivClose = ivClose;
    this.ivLeftSeat = ivLeftSeat;
    this.ivRightSeat = ivRightSeat;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShapeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcCalibratSeatDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root's LayoutParams are left for whoever adds it
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcCalibratSeatDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the root, not the parent, reaches bind; parent only guides
    // LayoutParams here.
    View root = inflater.inflate(R.layout.dc_calibrat_seat_dialog, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcCalibratSeatDialogBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Five ids are checked in the order btn_ok, iv_close, iv_left_seat, iv_right_seat, tv_title. A
    // break leaves id at the one that failed, and later ids are skipped.
    missingId: {
      id = R.id.btn_ok;
      ShapeButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_left_seat;
      ImageView ivLeftSeat = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftSeat == null) {
        break missingId;
      }

      id = R.id.iv_right_seat;
      ImageView ivRightSeat = ViewBindings.findChildViewById(rootView, id);
      if (ivRightSeat == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ShapeRelativeLayout.
      return new DcCalibratSeatDialogBinding((ShapeRelativeLayout) rootView, btnOk, ivClose,
          ivLeftSeat, ivRightSeat, tvTitle);
    }
    // Turns the failing id into its readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
