/*
 * Inflates the dc_single_play_fragment layout and gives typed, non-null access to seventeen of its
 * child views plus the FrameLayout root. Control runs from either inflate overload into bind,
 * which looks each view up by id and only then calls the private constructor. bind can also be
 * called on a view inflated elsewhere. A binding exists only when every lookup succeeded;
 * otherwise bind throws and names the first view it could not find. The fields are final, so each
 * binding holds one fixed set of views for its whole life.
 */
package cn.dorvezo.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.dashcam.R;
import cn.dorvezo.dashcam.ui.widget.view.AlgOsdSurfaceView;

import com.airbnb.lottie.LottieAnimationView;
import com.hjq.shape.layout.ShapeFrameLayout;
import com.hjq.shape.layout.ShapeRadioGroup;
import com.hjq.shape.view.ShapeRadioButton;

public final class DcSinglePlayFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which ViewBinding requires; it is the same view
   * object that bind received, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AlgOsdSurfaceView algosdView;

  @NonNull
  public final TextView bitrate;

  @NonNull
  public final ShapeRadioButton btnMainStream;

  @NonNull
  public final ShapeRadioButton btnSubStream;

  @NonNull
  public final ShapeRadioButton btnTcp;

  @NonNull
  public final ShapeRadioButton btnUdp;

  @NonNull
  public final ShapeFrameLayout flDecoration;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final ConstraintLayout flRightPanel;

  @NonNull
  public final TextView fps;

  @NonNull
  public final LottieAnimationView lottieLoading;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ShapeRadioGroup radioGroupStream;

  @NonNull
  public final ShapeRadioGroup radioGroupTrans;

  @NonNull
  public final TextureView surfaceView;

  @NonNull
  public final TextView tvDecodeType;

  @NonNull
  public final TextView tvVideoLoss;

  private DcSinglePlayFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull AlgOsdSurfaceView algosdView, @NonNull TextView bitrate,
      @NonNull ShapeRadioButton btnMainStream, @NonNull ShapeRadioButton btnSubStream,
      @NonNull ShapeRadioButton btnTcp, @NonNull ShapeRadioButton btnUdp,
      @NonNull ShapeFrameLayout flDecoration, @NonNull FrameLayout flLoading,
      @NonNull ConstraintLayout flRightPanel, @NonNull TextView fps,
      @NonNull LottieAnimationView lottieLoading, @NonNull ProgressBar progress,
      @NonNull ShapeRadioGroup radioGroupStream, @NonNull ShapeRadioGroup radioGroupTrans,
      @NonNull TextureView surfaceView, @NonNull TextView tvDecodeType,
      @NonNull TextView tvVideoLoss) {
    this.rootView = rootView;
    this.algosdView = algosdView;
    this.bitrate = bitrate;
    this.btnMainStream = btnMainStream;
    this.btnSubStream = btnSubStream;
    this.btnTcp = btnTcp;
    this.btnUdp = btnUdp;
    this.flDecoration = flDecoration;
    this.flLoading = flLoading;
    this.flRightPanel = flRightPanel;
    this.fps = fps;
    this.lottieLoading = lottieLoading;
    this.progress = progress;
    this.radioGroupStream = radioGroupStream;
    this.radioGroupTrans = radioGroupTrans;
    this.surfaceView = surfaceView;
    this.tvDecodeType = tvDecodeType;
    this.tvVideoLoss = tvVideoLoss;
  }

  /**
   * Returns the view bind was given, typed as FrameLayout so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and is not attached
   * anywhere; the caller must add getRoot() to a view hierarchy itself.
   */
  @NonNull
  public static DcSinglePlayFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcSinglePlayFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent. parent is still passed so LayoutInflater can build the root's layout params for that
    // container.
    View root = inflater.inflate(R.layout.dc_single_play_fragment, parent, false);
    // addView runs only when attachToParent is true. A null parent in that case throws
    // NullPointerException, so a parent is required whenever attaching is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcSinglePlayFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before searching, and a missing view breaks out of this
    // labeled block with id still naming it. Only the first missing view in this order is
    // reported, and the views after it are never looked up.
    missingId: {
      id = R.id.algosd_view;
      // ViewBindings.findChildViewById searches the views beneath rootView, not rootView itself,
      // and returns null rather than throwing when nothing matches.
      AlgOsdSurfaceView algosdView = ViewBindings.findChildViewById(rootView, id);
      if (algosdView == null) {
        break missingId;
      }

      id = R.id.bitrate;
      TextView bitrate = ViewBindings.findChildViewById(rootView, id);
      if (bitrate == null) {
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

      id = R.id.btn_tcp;
      ShapeRadioButton btnTcp = ViewBindings.findChildViewById(rootView, id);
      if (btnTcp == null) {
        break missingId;
      }

      id = R.id.btn_udp;
      ShapeRadioButton btnUdp = ViewBindings.findChildViewById(rootView, id);
      if (btnUdp == null) {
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

      id = R.id.fps;
      TextView fps = ViewBindings.findChildViewById(rootView, id);
      if (fps == null) {
        break missingId;
      }

      id = R.id.lottie_loading;
      LottieAnimationView lottieLoading = ViewBindings.findChildViewById(rootView, id);
      if (lottieLoading == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.radio_group_stream;
      ShapeRadioGroup radioGroupStream = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupStream == null) {
        break missingId;
      }

      id = R.id.radio_group_trans;
      ShapeRadioGroup radioGroupTrans = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupTrans == null) {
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

      id = R.id.tv_video_loss;
      TextView tvVideoLoss = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoLoss == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if the
      // layout's root is not a FrameLayout.
      return new DcSinglePlayFragmentBinding((FrameLayout) rootView, algosdView, bitrate,
          btnMainStream, btnSubStream, btnTcp, btnUdp, flDecoration, flLoading, flRightPanel, fps,
          lottieLoading, progress, radioGroupStream, radioGroupTrans, surfaceView, tvDecodeType,
          tvVideoLoss);
    }
    // Example: if algosd_view and bitrate are found but btn_main_stream is not, id still holds
    // R.id.btn_main_stream here. getResourceName turns it into the package:id/btn_main_stream
    // form, and that name ends up in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
