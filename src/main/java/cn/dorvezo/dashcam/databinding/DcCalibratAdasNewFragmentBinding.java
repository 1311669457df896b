/*
 * Binds every child view of the dc_calibrat_adas_new_fragment layout to a typed final field, so
 * callers reach each one without repeated lookups. A binding comes from inflate, which builds the
 * layout and hands its root to bind, or from bind on a root the caller already has. bind resolves
 * twenty-one child ids in a fixed order and calls the private constructor only after all of them
 * are found, so no field of an instance is ever null. If any id is absent, bind throws a
 * NullPointerException naming that id, and no binding is created.
 */
package cn.dorvezo.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.dashcam.R;
import cn.dorvezo.dashcam.ui.widget.view.AlgOsdSurfaceView;
import cn.dorvezo.dashcam.ui.widget.view.CalibraAdasNewView;

import com.airbnb.lottie.LottieAnimationView;
import com.hjq.bar.TitleBar;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.layout.ShapeRadioGroup;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeRadioButton;
import com.hjq.shape.view.ShapeTextView;

/**
 * All fields are final, so a binding stays tied to the one view tree it was built from; a fresh
 * inflation needs a fresh binding.
 */
public final class DcCalibratAdasNewFragmentBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; it is typed as ConstraintLayout because bind casts
   * the root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlgOsdSurfaceView algosdView;

  @NonNull
  public final ShapeButton btnBack;

  @NonNull
  public final ShapeButton btnOk;

  @NonNull
  public final CalibraAdasNewView calibraAdasNewView;

  @NonNull
  public final RelativeLayout flContainer;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final ImageView ivDown;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivUp;

  @NonNull
  public final ShapeLinearLayout ll1;

  @NonNull
  public final LottieAnimationView lottieLoading;

  @NonNull
  public final ShapeRadioButton srbFive;

  @NonNull
  public final ShapeRadioButton srbOne;

  @NonNull
  public final ShapeRadioButton srbTen;

  @NonNull
  public final ShapeRadioGroup srgStep;

  @NonNull
  public final TextureView textureView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ShapeTextView tvCurrentStep;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvWh;

  /**
   * Private, so bind is the only caller, and it passes arguments only after each has passed its
   * null check.
   */
  private DcCalibratAdasNewFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlgOsdSurfaceView algosdView, @NonNull ShapeButton btnBack,
      @NonNull ShapeButton btnOk, @NonNull CalibraAdasNewView calibraAdasNewView,
      @NonNull RelativeLayout flContainer, @NonNull FrameLayout flLoading,
      @NonNull ImageView ivDown, @NonNull ImageView ivLeft, @NonNull ImageView ivRight,
      @NonNull ImageView ivUp, @NonNull ShapeLinearLayout ll1,
      @NonNull LottieAnimationView lottieLoading, @NonNull ShapeRadioButton srbFive,
      @NonNull ShapeRadioButton srbOne, @NonNull ShapeRadioButton srbTen,
      @NonNull ShapeRadioGroup srgStep, @NonNull TextureView textureView,
      @NonNull TitleBar titleBar, @NonNull ShapeTextView tvCurrentStep, @NonNull TextView tvTip,
      @NonNull TextView tvWh) {
    this.rootView = rootView;
    this.algosdView = algosdView;
    this.btnBack = btnBack;
    this.btnOk = btnOk;
    this.calibraAdasNewView = calibraAdasNewView;
    this.flContainer = flContainer;
    this.flLoading = flLoading;
    this.ivDown = ivDown;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.ivUp = ivUp;
    this.ll1 = ll1;
    this.lottieLoading = lottieLoading;
    this.srbFive = srbFive;
    this.srbOne = srbOne;
    this.srbTen = srbTen;
    this.srgStep = srgStep;
    this.textureView = textureView;
    this.titleBar = titleBar;
    this.tvCurrentStep = tvCurrentStep;
    this.tvTip = tvTip;
    this.tvWh = tvWh;
  }

  /**
   * Returns the same stored root on every call: the view given to bind, cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes from XML get no layout params built for them,
   * and the root is attached nowhere, so the caller must add it to a container.
   */
  @NonNull
  public static DcCalibratAdasNewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcCalibratAdasNewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can build layout params for the root; attaching is
    // always false here and done by hand below, so root stays the inflated layout rather than
    // becoming the parent.
    View root = inflater.inflate(R.layout.dc_calibrat_adas_new_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be a ConstraintLayout, or the cast in the return throws
   * ClassCastException; that cast runs only after all twenty-one lookups succeed.
   */
  @NonNull
  public static DcCalibratAdasNewFragmentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // id is declared outside the labeled block so it still holds the failed lookup's value after
    // the break; falling through to the return means no break happened.
    missingId: {
      id = R.id.algosd_view;
      AlgOsdSurfaceView algosdView = ViewBindings.findChildViewById(rootView, id);
      if (algosdView == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ShapeButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      ShapeButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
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

      id = R.id.iv_down;
      ImageView ivDown = ViewBindings.findChildViewById(rootView, id);
      if (ivDown == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.iv_up;
      ImageView ivUp = ViewBindings.findChildViewById(rootView, id);
      if (ivUp == null) {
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

      id = R.id.srb_five;
      ShapeRadioButton srbFive = ViewBindings.findChildViewById(rootView, id);
      if (srbFive == null) {
        break missingId;
      }

      id = R.id.srb_one;
      ShapeRadioButton srbOne = ViewBindings.findChildViewById(rootView, id);
      if (srbOne == null) {
        break missingId;
      }

      id = R.id.srb_ten;
      ShapeRadioButton srbTen = ViewBindings.findChildViewById(rootView, id);
      if (srbTen == null) {
        break missingId;
      }

      id = R.id.srg_step;
      ShapeRadioGroup srgStep = ViewBindings.findChildViewById(rootView, id);
      if (srgStep == null) {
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

      id = R.id.tv_current_step;
      ShapeTextView tvCurrentStep = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentStep == null) {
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

      // The argument order must match the constructor's parameter order, because several
      // neighbouring parameters share a type and a swap would still compile.
      return new DcCalibratAdasNewFragmentBinding((ConstraintLayout) rootView, algosdView, btnBack,
          btnOk, calibraAdasNewView, flContainer, flLoading, ivDown, ivLeft, ivRight, ivUp, ll1,
          lottieLoading, srbFive, srbOne, srbTen, srgStep, textureView, titleBar, tvCurrentStep,
          tvTip, tvWh);
    }
    // Example: if fl_container exists but fl_loading does not, id still holds R.id.fl_loading,
    // getResourceName returns it in package:id/fl_loading form, and that full name ends the
    // message; if several ids are missing, only the earliest in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
