/*
 * Holds references to twenty views of the dc_calibrat_adas_fragment layout under its
 * ConstraintLayout root: platform widgets, shape-styled widgets, a TitleBar, a LottieAnimationView
 * and a CalibraAdasView. A binding is always built through bind, whether it is reached from an
 * inflate overload or called on an existing view. bind resolves each view by ID in alphabetical
 * order of ID and either returns a complete binding or throws, naming the first missing ID. The
 * fields are final and set once in the private constructor, so a binding never changes which views
 * it refers to.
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
import cn.dorvezo.dashcam.ui.widget.view.CalibraAdasView;

import com.airbnb.lottie.LottieAnimationView;
import com.hjq.bar.TitleBar;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.layout.ShapeRadioGroup;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeRadioButton;
import com.hjq.shape.view.ShapeTextView;

public final class DcCalibratAdasFragmentBinding implements ViewBinding {
  /**
   * This is the top of the inflated tree. getRoot returns it, and it is what a caller places on
   * screen.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeButton btnOk;

  @NonNull
  public final CalibraAdasView calibraAdasView;

  @NonNull
  public final RelativeLayout flContainer;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final ImageView ivDown;

  @NonNull
  public final ImageView ivUp;

  @NonNull
  public final ShapeLinearLayout ll1;

  @NonNull
  public final ShapeLinearLayout llStep;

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
  public final ShapeTextView tvOne;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final ShapeTextView tvTwo;

  @NonNull
  public final TextView tvWh;

  /**
   * Parameters follow the same order as the lookups in bind. Swapping two of the same type, such
   * as the three ShapeRadioButtons, would still compile but would wire fields to the wrong views.
   */
  private DcCalibratAdasFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeButton btnOk, @NonNull CalibraAdasView calibraAdasView,
      @NonNull RelativeLayout flContainer, @NonNull FrameLayout flLoading, @NonNull ImageView ivDown,
      @NonNull ImageView ivUp, @NonNull ShapeLinearLayout ll1, @NonNull ShapeLinearLayout llStep,
      @NonNull LottieAnimationView lottieLoading, @NonNull ShapeRadioButton srbFive,
      @NonNull ShapeRadioButton srbOne, @NonNull ShapeRadioButton srbTen,
      @NonNull ShapeRadioGroup srgStep, @NonNull TextureView textureView,
      @NonNull TitleBar titleBar, @NonNull ShapeTextView tvCurrentStep,
      @NonNull ShapeTextView tvOne, @NonNull TextView tvTip, @NonNull ShapeTextView tvTwo,
      @NonNull TextView tvWh) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.calibraAdasView = calibraAdasView;
    this.flContainer = flContainer;
    this.flLoading = flLoading;
    this.ivDown = ivDown;
    this.ivUp = ivUp;
    this.ll1 = ll1;
    this.llStep = llStep;
    this.lottieLoading = lottieLoading;
    this.srbFive = srbFive;
    this.srbOne = srbOne;
    this.srbTen = srbTen;
    this.srgStep = srgStep;
    this.textureView = textureView;
    this.titleBar = titleBar;
    this.tvCurrentStep = tvCurrentStep;
    this.tvOne = tvOne;
    this.tvTip = tvTip;
    this.tvTwo = tvTwo;
    this.tvWh = tvWh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcCalibratAdasFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcCalibratAdasFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root itself is returned. If a parent is given, it
    // only contributes the root's layout parameters.
    View root = inflater.inflate(R.layout.dc_calibrat_adas_fragment, parent, false);
    if (attachToParent) {
      // Manual attach. It requires a non-null parent whenever attachToParent is true, or this call
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcCalibratAdasFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's ID.
    int id;
    missingId: {
      // The ID goes into id before each search, so after a break id identifies exactly the view
      // that was not found.
      id = R.id.btn_ok;
      ShapeButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.calibra_adas_view;
      CalibraAdasView calibraAdasView = ViewBindings.findChildViewById(rootView, id);
      if (calibraAdasView == null) {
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

      id = R.id.ll_step;
      ShapeLinearLayout llStep = ViewBindings.findChildViewById(rootView, id);
      if (llStep == null) {
        break missingId;
      }

      id = R.id.lottie_loading;
      LottieAnimationView lottieLoading = ViewBindings.findChildViewById(rootView, id);
      if (lottieLoading == null) {
        break missingId;
      }

      // The radio buttons and their group are each looked up from the root. bind does not check
      // that the buttons actually sit inside srgStep.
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

      // The lookup's result is cast to the declared type. A view with this ID that is not a
      // TextureView throws a ClassCastException rather than being reported as missing.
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

      id = R.id.tv_one;
      ShapeTextView tvOne = ViewBindings.findChildViewById(rootView, id);
      if (tvOne == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_two;
      ShapeTextView tvTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvTwo == null) {
        break missingId;
      }

      id = R.id.tv_wh;
      TextView tvWh = ViewBindings.findChildViewById(rootView, id);
      if (tvWh == null) {
        break missingId;
      }

      // All twenty views have been found by this point. The ConstraintLayout cast on the root is
      // the only remaining way bind can fail.
      return new DcCalibratAdasFragmentBinding((ConstraintLayout) rootView, btnOk, calibraAdasView,
          flContainer, flLoading, ivDown, ivUp, ll1, llStep, lottieLoading, srbFive, srbOne, srbTen,
          srgStep, textureView, titleBar, tvCurrentStep, tvOne, tvTip, tvTwo, tvWh);
    }
    // Example: only tv_tip is absent. The seventeen earlier lookups succeed, the break leaves id
    // at R.id.tv_tip, tv_two and tv_wh are never searched, and the message carries tv_tip's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than a null being returned, so a caller never holds
    // a half-filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
