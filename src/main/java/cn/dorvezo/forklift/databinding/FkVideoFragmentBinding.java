/*
 * Exposes typed references to sixteen views of the fk_video_fragment layout: a title bar and an OK
 * button, four numbered camera rows each with a label and an arrow icon, and two more rows, rlBSD
 * and rlDMS. bind looks up every child in a fixed order. It stops at the first missing child with
 * a NullPointerException naming that id, so an instance is either complete or never created.
 * inflate inflates without attaching, adds the root to the parent only when asked, and then calls
 * bind.
 */
package cn.dorvezo.forklift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.forklift.R;

import com.hjq.bar.TitleBar;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeButton;

public final class FkVideoFragmentBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, typed as the layout's ConstraintLayout root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeButton btnOk;

  @NonNull
  public final ImageView ivCam1RightArrowIc;

  @NonNull
  public final ImageView ivCam2RightArrowIc;

  @NonNull
  public final ImageView ivCam3RightArrowIc;

  @NonNull
  public final ImageView ivCam4RightArrowIc;

  /**
   * rlBSD and rlDMS are bound on their own and have no label or arrow fields, unlike the numbered
   * camera rows.
   */
  @NonNull
  public final ShapeRelativeLayout rlBSD;

  /**
   * Each numbered row rlCamN goes with tvCamN and ivCamNRightArrowIc. All three are looked up from
   * rootView, not from the row, so the binding assumes no particular nesting.
   */
  @NonNull
  public final ShapeRelativeLayout rlCam1;

  @NonNull
  public final ShapeRelativeLayout rlCam2;

  @NonNull
  public final ShapeRelativeLayout rlCam3;

  @NonNull
  public final ShapeRelativeLayout rlCam4;

  @NonNull
  public final ShapeRelativeLayout rlDMS;

  /**
   * A view from the com.hjq.bar library, looked up by id like the framework views; a different
   * class under title_bar would fail the assignment with ClassCastException.
   */
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvCam1;

  @NonNull
  public final TextView tvCam2;

  @NonNull
  public final TextView tvCam3;

  @NonNull
  public final TextView tvCam4;

  /**
   * Private, so instances come only from bind, after every field has been found non-null.
   */
  private FkVideoFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeButton btnOk,
      @NonNull ImageView ivCam1RightArrowIc, @NonNull ImageView ivCam2RightArrowIc,
      @NonNull ImageView ivCam3RightArrowIc, @NonNull ImageView ivCam4RightArrowIc,
      @NonNull ShapeRelativeLayout rlBSD, @NonNull ShapeRelativeLayout rlCam1,
      @NonNull ShapeRelativeLayout rlCam2, @NonNull ShapeRelativeLayout rlCam3,
      @NonNull ShapeRelativeLayout rlCam4,
      @NonNull ShapeRelativeLayout rlDMS, @NonNull TitleBar titleBar, @NonNull TextView tvCam1,
      @NonNull TextView tvCam2, @NonNull TextView tvCam3, @NonNull TextView tvCam4) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.ivCam1RightArrowIc = ivCam1RightArrowIc;
    this.ivCam2RightArrowIc = ivCam2RightArrowIc;
    this.ivCam3RightArrowIc = ivCam3RightArrowIc;
    this.ivCam4RightArrowIc = ivCam4RightArrowIc;
    this.rlBSD = rlBSD;
    this.rlCam1 = rlCam1;
    this.rlCam2 = rlCam2;
    this.rlCam3 = rlCam3;
    this.rlCam4 = rlCam4;
    this.rlDMS = rlDMS;
    this.titleBar = titleBar;
    this.tvCam1 = tvCam1;
    this.tvCam2 = tvCam2;
    this.tvCam3 = tvCam3;
    this.tvCam4 = tvCam4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FkVideoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FkVideoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. With attachToParent true the parent must be
    // non-null, or addView throws.
    View root = inflater.inflate(R.layout.fk_video_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FkVideoFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The order decides which id is reported when several are missing. If btn_ok and tv_cam4 are
    // both absent, only btn_ok is named, because the block exits at the first failure.
    missingId: {
      id = R.id.btn_ok;
      ShapeButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      // The four arrow icons are checked before any row, so a missing icon is reported even if its
      // row is also missing.
      id = R.id.iv_cam1_right_arrow_ic;
      ImageView ivCam1RightArrowIc = ViewBindings.findChildViewById(rootView, id);
      if (ivCam1RightArrowIc == null) {
        break missingId;
      }

      id = R.id.iv_cam2_right_arrow_ic;
      ImageView ivCam2RightArrowIc = ViewBindings.findChildViewById(rootView, id);
      if (ivCam2RightArrowIc == null) {
        break missingId;
      }

      id = R.id.iv_cam3_right_arrow_ic;
      ImageView ivCam3RightArrowIc = ViewBindings.findChildViewById(rootView, id);
      if (ivCam3RightArrowIc == null) {
        break missingId;
      }

      id = R.id.iv_cam4_right_arrow_ic;
      ImageView ivCam4RightArrowIc = ViewBindings.findChildViewById(rootView, id);
      if (ivCam4RightArrowIc == null) {
        break missingId;
      }

      // rl_BSD is checked between the arrow icons and rl_cam1, so it is reported ahead of any
      // missing camera row.
      id = R.id.rl_BSD;
      ShapeRelativeLayout rlBSD = ViewBindings.findChildViewById(rootView, id);
      if (rlBSD == null) {
        break missingId;
      }

      id = R.id.rl_cam1;
      ShapeRelativeLayout rlCam1 = ViewBindings.findChildViewById(rootView, id);
      if (rlCam1 == null) {
        break missingId;
      }

      id = R.id.rl_cam2;
      ShapeRelativeLayout rlCam2 = ViewBindings.findChildViewById(rootView, id);
      if (rlCam2 == null) {
        break missingId;
      }

      id = R.id.rl_cam3;
      ShapeRelativeLayout rlCam3 = ViewBindings.findChildViewById(rootView, id);
      if (rlCam3 == null) {
        break missingId;
      }

      id = R.id.rl_cam4;
      ShapeRelativeLayout rlCam4 = ViewBindings.findChildViewById(rootView, id);
      if (rlCam4 == null) {
        break missingId;
      }

      // rl_DMS is checked after all four camera rows and before the title bar.
      id = R.id.rl_DMS;
      ShapeRelativeLayout rlDMS = ViewBindings.findChildViewById(rootView, id);
      if (rlDMS == null) {
        break missingId;
      }

      // findChildViewById is generic, so the result is returned as a TitleBar without an explicit
      // cast at this call.
      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The four labels are checked last, so a missing label is only reported when every earlier
      // view was found.
      id = R.id.tv_cam1;
      TextView tvCam1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCam1 == null) {
        break missingId;
      }

      id = R.id.tv_cam2;
      TextView tvCam2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCam2 == null) {
        break missingId;
      }

      id = R.id.tv_cam3;
      TextView tvCam3 = ViewBindings.findChildViewById(rootView, id);
      if (tvCam3 == null) {
        break missingId;
      }

      id = R.id.tv_cam4;
      TextView tvCam4 = ViewBindings.findChildViewById(rootView, id);
      if (tvCam4 == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; swapping two views of the same
      // type would compile but bind the wrong views.
      return new FkVideoFragmentBinding((ConstraintLayout) rootView, btnOk, ivCam1RightArrowIc,
          ivCam2RightArrowIc, ivCam3RightArrowIc, ivCam4RightArrowIc, rlBSD, rlCam1, rlCam2, rlCam3,
          rlCam4, rlDMS, titleBar, tvCam1, tvCam2, tvCam3, tvCam4);
    }
    // getResourceName gives a full name in package:type/entry form, for example
    // cn.dorvezo.forklift:id/btn_ok. That name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
