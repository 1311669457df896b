/*
 * Inflates the dc_calibrat_three_fragment layout with a LinearLayout root and binds four of its
 * descendant views. The inflate overloads lead into bind, which checks the ids in order. bind
 * either returns a holder with all four references set or throws naming the first id it could not
 * find.
 */
package cn.dorvezo.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.dashcam.R;

import com.hjq.bar.TitleBar;
import com.hjq.shape.view.ShapeButton;

public final class DcCalibratThreeFragmentBinding implements ViewBinding {
  /**
   * Handed out by getRoot typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeButton btnStatus;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvStatus;

  /**
   * Only bind creates instances, once all four views are known to exist.
   */
  private DcCalibratThreeFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeButton btnStatus, @NonNull ImageView ivStatus, @NonNull TitleBar titleBar,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btnStatus = btnStatus;
    this.ivStatus = ivStatus;
    this.titleBar = titleBar;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcCalibratThreeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no LayoutParams are derived and the view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcCalibratThreeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the layout root; parent, if given, only sets up
    // LayoutParams.
    View root = inflater.inflate(R.layout.dc_calibrat_three_fragment, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcCalibratThreeFragmentBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Order is btn_status, iv_status, title_bar, tv_status. For example, a missing iv_status stops
    // the block at the second step, with id still set to R.id.iv_status.
    missingId: {
      id = R.id.btn_status;
      ShapeButton btnStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnStatus == null) {
        break missingId;
      }

      id = R.id.iv_status;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      return new DcCalibratThreeFragmentBinding((LinearLayout) rootView, btnStatus, ivStatus,
          titleBar, tvStatus);
    }
    // Resolves the failing id into its readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
