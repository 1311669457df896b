/*
 * Inflates the dc_single_record_fragment layout and gives typed, non-null access to six of its
 * child views plus the ConstraintLayout root. Either inflate overload leads into bind, which finds
 * each view by id and builds the binding only if all six are present. Otherwise bind throws and
 * names the first missing id.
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

import com.airbnb.lottie.LottieAnimationView;

public final class DcSingleRecordFragmentBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; it is the view handed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bitrate;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final RelativeLayout rlPanel;

  @NonNull
  public final TextureView surfaceView;

  @NonNull
  public final TextView tvScaleType;

  /**
   * Only bind calls this, and only after every lookup returned non-null, so no field can hold
   * null.
   */
  private DcSingleRecordFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bitrate, @NonNull FrameLayout flLoading,
      @NonNull LottieAnimationView lottieView, @NonNull RelativeLayout rlPanel,
      @NonNull TextureView surfaceView, @NonNull TextView tvScaleType) {
    this.rootView = rootView;
    this.bitrate = bitrate;
    this.flLoading = flLoading;
    this.lottieView = lottieView;
    this.rlPanel = rlPanel;
    this.surfaceView = surfaceView;
    this.tvScaleType = tvScaleType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcSingleRecordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller must add getRoot() to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcSingleRecordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the layout root, while parent still supplies its
    // layout params. A null parent combined with attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.dc_single_record_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcSingleRecordFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id being searched for, so a break leaves it pointing at the first absent
    // view. For example, a missing lottie_view stops the search there, before rl_panel is ever
    // checked.
    missingId: {
      id = R.id.bitrate;
      TextView bitrate = ViewBindings.findChildViewById(rootView, id);
      if (bitrate == null) {
        break missingId;
      }

      id = R.id.fl_loading;
      FrameLayout flLoading = ViewBindings.findChildViewById(rootView, id);
      if (flLoading == null) {
        break missingId;
      }

      id = R.id.lottie_view;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.rl_panel;
      RelativeLayout rlPanel = ViewBindings.findChildViewById(rootView, id);
      if (rlPanel == null) {
        break missingId;
      }

      id = R.id.surface_view;
      TextureView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.tv_scale_type;
      TextView tvScaleType = ViewBindings.findChildViewById(rootView, id);
      if (tvScaleType == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the inflated root is not a ConstraintLayout.
      return new DcSingleRecordFragmentBinding((ConstraintLayout) rootView, bitrate, flLoading,
          lottieView, rlPanel, surfaceView, tvScaleType);
    }
    // Turns the numeric id into its package:id/name form so the exception message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
