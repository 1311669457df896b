/*
 * Binds the fragment_video layout to typed, final fields so callers reach its views without their
 * own lookups. Either inflate overload builds the layout and passes its root to bind. bind finds
 * each required child by ID and calls the private constructor only after all of them are found. A
 * binding therefore exists only with every field set, and its root must be a ConstraintLayout
 * because bind casts it. When any child is absent, bind throws instead of returning and names the
 * first ID that was not found.
 */
package com.example.a32app.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.example.a32app.R;
import com.example.a32app.ui.widget.view.AlgOsdSurfaceView;
import com.example.a32app.ui.widget.view.LinesView;
import com.hjq.shape.layout.ShapeFrameLayout;
import com.hjq.shape.layout.ShapeRadioGroup;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeRadioButton;

/**
 * Implements ViewBinding so getRoot hands out the layout root, typed as ConstraintLayout; the
 * other fields expose children of that root and never change after construction.
 */
public final class FragmentVideoBinding implements ViewBinding {
  /**
   * Kept private and read only through getRoot; bind supplies it by casting the view it was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlgOsdSurfaceView algosdView;

  @NonNull
  public final TextView bitrate;

  @NonNull
  public final ShapeButton btnCalibration;

  @NonNull
  public final ShapeButton btnCancel;

  @NonNull
  public final ShapeRadioButton btnMainStream;

  @NonNull
  public final ShapeRadioButton btnSubStream;

  @NonNull
  public final ShapeButton btnSubmit;

  @NonNull
  public final ShapeFrameLayout flDecoration;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final ConstraintLayout flRightPanel;

  @NonNull
  public final FrameLayout flVideo;

  @NonNull
  public final LinesView linesView;

  @NonNull
  public final LottieAnimationView lottieLoading;

  @NonNull
  public final ShapeRadioGroup radioGroupStream;

  @NonNull
  public final RelativeLayout rlCanvas;

  /**
   * Typed as TextureView although the ID is surface_view, so the layout child with that ID must be
   * a TextureView or bind fails when it assigns the lookup result.
   */
  @NonNull
  public final TextureView surfaceView;

  @NonNull
  public final TextView tvDecodeType;

  /**
   * tvP1 through tvP8 come from the IDs tv_p1 through tv_p8 and are looked up in that order.
   */
  @NonNull
  public final TextView tvP1;

  @NonNull
  public final TextView tvP2;

  @NonNull
  public final TextView tvP3;

  @NonNull
  public final TextView tvP4;

  @NonNull
  public final TextView tvP5;

  @NonNull
  public final TextView tvP6;

  @NonNull
  public final TextView tvP7;

  @NonNull
  public final TextView tvP8;

  @NonNull
  public final TextView tvVideoLoss;

  /**
   * Private, so bind is the only way to get an instance, and bind calls this only after every
   * lookup has returned a non-null view.
   */
  private FragmentVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlgOsdSurfaceView algosdView, @NonNull TextView bitrate,
      @NonNull ShapeButton btnCalibration, @NonNull ShapeButton btnCancel,
      @NonNull ShapeRadioButton btnMainStream, @NonNull ShapeRadioButton btnSubStream,
      @NonNull ShapeButton btnSubmit, @NonNull ShapeFrameLayout flDecoration,
      @NonNull FrameLayout flLoading, @NonNull ConstraintLayout flRightPanel,
      @NonNull FrameLayout flVideo, @NonNull LinesView linesView,
      @NonNull LottieAnimationView lottieLoading, @NonNull ShapeRadioGroup radioGroupStream,
      @NonNull RelativeLayout rlCanvas, @NonNull TextureView surfaceView,
      @NonNull TextView tvDecodeType, @NonNull TextView tvP1, @NonNull TextView tvP2,
      @NonNull TextView tvP3, @NonNull TextView tvP4, @NonNull TextView tvP5,
      @NonNull TextView tvP6, @NonNull TextView tvP7, @NonNull TextView tvP8,
      @NonNull TextView tvVideoLoss) {
    this.rootView = rootView;
    this.algosdView = algosdView;
    this.bitrate = bitrate;
    this.btnCalibration = btnCalibration;
    this.btnCancel = btnCancel;
    this.btnMainStream = btnMainStream;
    this.btnSubStream = btnSubStream;
    this.btnSubmit = btnSubmit;
    this.flDecoration = flDecoration;
    this.flLoading = flLoading;
    this.flRightPanel = flRightPanel;
    this.flVideo = flVideo;
    this.linesView = linesView;
    this.lottieLoading = lottieLoading;
    this.radioGroupStream = radioGroupStream;
    this.rlCanvas = rlCanvas;
    this.surfaceView = surfaceView;
    this.tvDecodeType = tvDecodeType;
    this.tvP1 = tvP1;
    this.tvP2 = tvP2;
    this.tvP3 = tvP3;
    this.tvP4 = tvP4;
    this.tvP5 = tvP5;
    this.tvP6 = tvP6;
    this.tvP7 = tvP7;
    this.tvP8 = tvP8;
    this.tvVideoLoss = tvVideoLoss;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the XML root's layout attributes are not turned into layout params
   * until the root is added to a parent.
   */
  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching, because inflating with attach set to true returns the
    // parent rather than the new root, and bind needs the new root.
    View root = inflater.inflate(R.layout.fragment_video, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, since it is
      // dereferenced here.
      parent.addView(root);
    }
    // Lookups search the inflated root's own subtree, so attaching it to parent first does not
    // change what bind finds.
    return bind(root);
  }

  /**
   * Also usable on a root inflated elsewhere, as long as it is a ConstraintLayout that contains
   * every required ID.
   */
  @NonNull
  public static FragmentVideoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in the exception below.
    int id;
    // Every break jumps past the return to the exception code, so the block ends either by
    // returning a binding or by a break.
    missingId: {
      id = R.id.algosd_view;
      // findChildViewById is generic, so its result is cast to the declared type on assignment; a
      // child with the right ID but the wrong class throws ClassCastException here rather than the
      // missing-view exception.
      AlgOsdSurfaceView algosdView = ViewBindings.findChildViewById(rootView, id);
      if (algosdView == null) {
        break missingId;
      }

      id = R.id.bitrate;
      TextView bitrate = ViewBindings.findChildViewById(rootView, id);
      if (bitrate == null) {
        break missingId;
      }

      id = R.id.btn_calibration;
      ShapeButton btnCalibration = ViewBindings.findChildViewById(rootView, id);
      if (btnCalibration == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      ShapeButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_main_stream;
      ShapeRadioButton btnMainStream = ViewBindings.findChildViewById(rootView, id);
      if (btnMainStream == null) {
        break missingId;
      }

      id = R.id.btn_sub_stream;
      ShapeRadioButton btnSubStream = ViewBindings.findChildViewById(rootView, id);
      if (btnSubStream == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      ShapeButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.fl_decoration;
      ShapeFrameLayout flDecoration = ViewBindings.findChildViewById(rootView, id);
      if (flDecoration == null) {
        break missingId;
      }

      id = R.id.fl_loading;
      FrameLayout flLoading = ViewBindings.findChildViewById(rootView, id);
      if (flLoading == null) {
        break missingId;
      }

      id = R.id.fl_right_panel;
      ConstraintLayout flRightPanel = ViewBindings.findChildViewById(rootView, id);
      if (flRightPanel == null) {
        break missingId;
      }

      id = R.id.fl_video;
      FrameLayout flVideo = ViewBindings.findChildViewById(rootView, id);
      if (flVideo == null) {
        break missingId;
      }

      id = R.id.lines_view;
      LinesView linesView = ViewBindings.findChildViewById(rootView, id);
      if (linesView == null) {
        break missingId;
      }

      id = R.id.lottie_loading;
      LottieAnimationView lottieLoading = ViewBindings.findChildViewById(rootView, id);
      if (lottieLoading == null) {
        break missingId;
      }

      id = R.id.radio_group_stream;
      ShapeRadioGroup radioGroupStream = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupStream == null) {
        break missingId;
      }

      id = R.id.rl_canvas;
      RelativeLayout rlCanvas = ViewBindings.findChildViewById(rootView, id);
      if (rlCanvas == null) {
        break missingId;
      }

      id = R.id.surface_view;
      TextureView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.tv_decode_type;
      TextView tvDecodeType = ViewBindings.findChildViewById(rootView, id);
      if (tvDecodeType == null) {
        break missingId;
      }

      id = R.id.tv_p1;
      TextView tvP1 = ViewBindings.findChildViewById(rootView, id);
      if (tvP1 == null) {
        break missingId;
      }

      id = R.id.tv_p2;
      TextView tvP2 = ViewBindings.findChildViewById(rootView, id);
      if (tvP2 == null) {
        break missingId;
      }

      id = R.id.tv_p3;
      TextView tvP3 = ViewBindings.findChildViewById(rootView, id);
      if (tvP3 == null) {
        break missingId;
      }

      id = R.id.tv_p4;
      TextView tvP4 = ViewBindings.findChildViewById(rootView, id);
      if (tvP4 == null) {
        break missingId;
      }

      id = R.id.tv_p5;
      TextView tvP5 = ViewBindings.findChildViewById(rootView, id);
      if (tvP5 == null) {
        break missingId;
      }

      id = R.id.tv_p6;
      TextView tvP6 = ViewBindings.findChildViewById(rootView, id);
      if (tvP6 == null) {
        break missingId;
      }

      id = R.id.tv_p7;
      TextView tvP7 = ViewBindings.findChildViewById(rootView, id);
      if (tvP7 == null) {
        break missingId;
      }

      id = R.id.tv_p8;
      TextView tvP8 = ViewBindings.findChildViewById(rootView, id);
      if (tvP8 == null) {
        break missingId;
      }

      // Last of the 26 child lookups; reaching the return below means every one of them was found.
      id = R.id.tv_video_loss;
      TextView tvVideoLoss = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoLoss == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root of another view class throws
      // ClassCastException here; the argument order must match the constructor's parameters,
      // because many share the TextView type and a swap would still compile.
      return new FragmentVideoBinding((ConstraintLayout) rootView, algosdView, bitrate,
          btnCalibration, btnCancel, btnMainStream, btnSubStream, btnSubmit, flDecoration,
          flLoading, flRightPanel, flVideo, linesView, lottieLoading, radioGroupStream, rlCanvas,
          surfaceView, tvDecodeType, tvP1, tvP2, tvP3, tvP4, tvP5, tvP6, tvP7, tvP8, tvVideoLoss);
    }
    // id holds the ID of the lookup that broke out; if tv_p3 were absent, the name resolved here
    // would be the one for R.id.tv_p3, in package:type/entry form ending with id/tv_p3.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers of inflate and bind see it without a throws clause, and no partly
    // built binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
