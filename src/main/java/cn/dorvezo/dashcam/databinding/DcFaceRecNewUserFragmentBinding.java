/*
 * Binds the views of the dc_face_rec_new_user_fragment layout into typed, final fields so callers
 * can reach them without their own lookups. Callers either inflate the layout through one of the
 * inflate overloads, which then call bind, or pass an already inflated root straight to bind. bind
 * resolves all twelve child ids in a fixed order. If any id is not found, it throws a
 * NullPointerException naming the first missing one, so a constructed binding never holds a null
 * view. getRoot returns the ConstraintLayout that was inflated or passed in.
 */
package cn.dorvezo.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.dashcam.R;

import com.hjq.bar.TitleBar;
import com.hjq.shape.view.ShapeButton;

public final class DcFaceRecNewUserFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as the layout's ConstraintLayout root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout aniBox;

  @NonNull
  public final ShapeButton btnStart;

  @NonNull
  public final FragmentContainerView flFaceRecRenderHolder;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ImageView ivScanline;

  @NonNull
  public final ImageView ivU0;

  @NonNull
  public final ImageView ivU1;

  @NonNull
  public final ProgressBar pbProcess;

  @NonNull
  public final RelativeLayout scanBox;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvProcessTip;

  @NonNull
  public final TextView tvTip;

  /**
   * Private, so bind is the only path to an instance, and every argument has already passed its
   * null check by the time this runs.
   */
  private DcFaceRecNewUserFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout aniBox, @NonNull ShapeButton btnStart,
      @NonNull FragmentContainerView flFaceRecRenderHolder, @NonNull ImageView ivLoading,
      @NonNull ImageView ivScanline, @NonNull ImageView ivU0, @NonNull ImageView ivU1,
      @NonNull ProgressBar pbProcess, @NonNull RelativeLayout scanBox,
      @NonNull TitleBar titleBar, @NonNull TextView tvProcessTip, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.aniBox = aniBox;
    this.btnStart = btnStart;
    this.flFaceRecRenderHolder = flFaceRecRenderHolder;
    this.ivLoading = ivLoading;
    this.ivScanline = ivScanline;
    this.ivU0 = ivU0;
    this.ivU1 = ivU1;
    this.pbProcess = pbProcess;
    this.scanBox = scanBox;
    this.titleBar = titleBar;
    this.tvProcessTip = tvProcessTip;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcFaceRecNewUserFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater builds no LayoutParams for the root and the caller must
    // attach the returned view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcFaceRecNewUserFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so matching LayoutParams can be built; attachToRoot is false so
    // the inflater never attaches, and attaching happens at most once below.
    View root = inflater.inflate(R.layout.dc_face_rec_new_user_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcFaceRecNewUserFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error report below, skipping
    // the remaining lookups and the constructor.
    missingId: {
      // Example: if ani_box is found but btn_start is not, id still holds R.id.btn_start when the
      // break fires, so the message names btn_start and none of the ten later ids is searched.
      id = R.id.ani_box;
      RelativeLayout aniBox = ViewBindings.findChildViewById(rootView, id);
      if (aniBox == null) {
        break missingId;
      }

      id = R.id.btn_start;
      ShapeButton btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.fl_faceRec_render_holder;
      FragmentContainerView flFaceRecRenderHolder = ViewBindings.findChildViewById(rootView, id);
      if (flFaceRecRenderHolder == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.iv_scanline;
      ImageView ivScanline = ViewBindings.findChildViewById(rootView, id);
      if (ivScanline == null) {
        break missingId;
      }

      id = R.id.iv_u0;
      ImageView ivU0 = ViewBindings.findChildViewById(rootView, id);
      if (ivU0 == null) {
        break missingId;
      }

      id = R.id.iv_u1;
      ImageView ivU1 = ViewBindings.findChildViewById(rootView, id);
      if (ivU1 == null) {
        break missingId;
      }

      id = R.id.pb_process;
      ProgressBar pbProcess = ViewBindings.findChildViewById(rootView, id);
      if (pbProcess == null) {
        break missingId;
      }

      id = R.id.scan_box;
      RelativeLayout scanBox = ViewBindings.findChildViewById(rootView, id);
      if (scanBox == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_processTip;
      TextView tvProcessTip = ViewBindings.findChildViewById(rootView, id);
      if (tvProcessTip == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type throws
      // ClassCastException here even when all twelve children were found.
      return new DcFaceRecNewUserFragmentBinding((ConstraintLayout) rootView, aniBox, btnStart,
          flFaceRecRenderHolder, ivLoading, ivScanline, ivU0, ivU1, pbProcess, scanBox, titleBar,
          tvProcessTip, tvTip);
    }
    // Reached only through a break; getResourceName turns the failing numeric id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
