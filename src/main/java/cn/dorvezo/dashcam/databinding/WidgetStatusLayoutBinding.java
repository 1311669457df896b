/*
 * Binds widget_status_layout, a RelativeLayout holding a Lottie animation icon, a retry
 * ShapeButton, a SmartTextView and a ProgressBar. inflate builds the views and passes the root to
 * bind. bind finds the four children in a fixed order and either returns a binding with all of
 * them or throws a NullPointerException naming the first absent ID. The root cast means the
 * layout's top view must be a RelativeLayout.
 */
package cn.dorvezo.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.dashcam.R;
import cn.dorvezo.lib_base.widget.view.SmartTextView;

import com.airbnb.lottie.LottieAnimationView;
import com.hjq.shape.view.ShapeButton;

public final class WidgetStatusLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView ivStatusIcon;

  @NonNull
  public final ShapeButton ivStatusRetry;

  @NonNull
  public final SmartTextView ivStatusText;

  @NonNull
  public final ProgressBar pbStatusLoading;

  private WidgetStatusLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView ivStatusIcon, @NonNull ShapeButton ivStatusRetry,
      @NonNull SmartTextView ivStatusText, @NonNull ProgressBar pbStatusLoading) {
    this.rootView = rootView;
    this.ivStatusIcon = ivStatusIcon;
    this.ivStatusRetry = ivStatusRetry;
    this.ivStatusText = ivStatusText;
    this.pbStatusLoading = pbStatusLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetStatusLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetStatusLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params; the
    // root is added to parent below only when attachToParent is set.
    View root = inflater.inflate(R.layout.widget_status_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetStatusLayoutBinding bind(@NonNull View rootView) {
    // When the block is left early, id holds the view ID that was not found.
    int id;
    // id is overwritten before each lookup and read only after a break, so it names the lookup
    // that failed. For example, a layout lacking both iv_status_text and pb_status_loading reports
    // iv_status_text, because that search comes first.
    missingId: {
      id = R.id.iv_status_icon;
      LottieAnimationView ivStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusIcon == null) {
        break missingId;
      }

      id = R.id.iv_status_retry;
      ShapeButton ivStatusRetry = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusRetry == null) {
        break missingId;
      }

      id = R.id.iv_status_text;
      SmartTextView ivStatusText = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusText == null) {
        break missingId;
      }

      id = R.id.pb_status_loading;
      ProgressBar pbStatusLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbStatusLoading == null) {
        break missingId;
      }

      // Reaching this line means every lookup succeeded, so each public field of the new binding
      // is non-null.
      return new WidgetStatusLayoutBinding((RelativeLayout) rootView, ivStatusIcon, ivStatusRetry,
          ivStatusText, pbStatusLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
