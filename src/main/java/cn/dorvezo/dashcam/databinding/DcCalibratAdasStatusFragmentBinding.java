/*
 * Inflates the dc_calibrat_adas_status_fragment layout and keeps direct references to ten of its
 * descendant views, with a ConstraintLayout as the root. Both inflate overloads end in bind. bind
 * looks up every required id in a fixed order, then either builds the holder or throws an
 * exception that names the first id it could not find. The fields are final and set once in the
 * private constructor, so each instance stays tied to the one view tree it was bound from.
 */
package cn.dorvezo.dashcam.databinding;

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

import cn.dorvezo.dashcam.R;
import cn.dorvezo.dashcam.ui.widget.view.CalibraAdasNewView;

import com.airbnb.lottie.LottieAnimationView;
import com.hjq.bar.TitleBar;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeButton;

public final class DcCalibratAdasStatusFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type is narrowed to
   * ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeButton btnNext;

  @NonNull
  public final CalibraAdasNewView calibraAdasNewView;

  @NonNull
  public final RelativeLayout flContainer;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final ShapeLinearLayout ll1;

  @NonNull
  public final LottieAnimationView lottieLoading;

  @NonNull
  public final TextureView textureView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvWh;

  private DcCalibratAdasStatusFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeButton btnNext, @NonNull CalibraAdasNewView calibraAdasNewView,
      @NonNull RelativeLayout flContainer, @NonNull FrameLayout flLoading,
      @NonNull ShapeLinearLayout ll1, @NonNull LottieAnimationView lottieLoading,
      @NonNull TextureView textureView, @NonNull TitleBar titleBar, @NonNull TextView tvTip,
      @NonNull TextView tvWh) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.calibraAdasNewView = calibraAdasNewView;
    this.flContainer = flContainer;
    this.flLoading = flLoading;
    this.ll1 = ll1;
    this.lottieLoading = lottieLoading;
    this.textureView = textureView;
    this.titleBar = titleBar;
    this.tvTip = tvTip;
    this.tvWh = tvWh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcCalibratAdasStatusFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout attributes have no container to build LayoutParams
    // from, and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcCalibratAdasStatusFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and passes parent only so the inflater can build
    // matching LayoutParams. Attaching is done by hand below, so bind receives the layout's own
    // root rather than the parent that inflate would otherwise return.
    View root = inflater.inflate(R.layout.dc_calibrat_adas_status_fragment, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true, because addView is called
      // on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcCalibratAdasStatusFragmentBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Each step writes its id into id before searching, so a break leaves id holding the id that
    // came back null. For example, if btn_next is found but calibra_adas_new_view is not, the
    // block exits at the second step, the message names calibra_adas_new_view, and the later eight
    // ids are never checked.
    missingId: {
      id = R.id.btn_next;
      // findChildViewById searches only the children of rootView and below, never rootView itself.
      // Its result is assigned through an inferred generic type, so a view of another class under
      // this id fails with ClassCastException rather than null.
      ShapeButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.calibra_adas_new_view;
      CalibraAdasNewView calibraAdasNewView = ViewBindings.findChildViewById(rootView, id);
      if (calibraAdasNewView == null) {
        break missingId;
      }

      id = R.id.fl_container;
      RelativeLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.fl_loading;
      FrameLayout flLoading = ViewBindings.findChildViewById(rootView, id);
      if (flLoading == null) {
        break missingId;
      }

      id = R.id.ll_1;
      ShapeLinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.lottie_loading;
      LottieAnimationView lottieLoading = ViewBindings.findChildViewById(rootView, id);
      if (lottieLoading == null) {
        break missingId;
      }

      id = R.id.texture_view;
      TextureView textureView = ViewBindings.findChildViewById(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_wh;
      TextView tvWh = ViewBindings.findChildViewById(rootView, id);
      if (tvWh == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast assumes the inflated root is a
      // ConstraintLayout.
      return new DcCalibratAdasStatusFragmentBinding((ConstraintLayout) rootView, btnNext,
          calibraAdasNewView, flContainer, flLoading, ll1, lottieLoading, textureView, titleBar,
          tvTip, tvWh);
    }
    // Converts the numeric id into its full package:type/entry resource name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
