/*
 * Inflates the dc_calibrat_one_fragment layout and holds nine of its descendant views under a
 * ConstraintLayout root, including two checkboxes, two ShapeRelativeLayout rows and a Guideline.
 * Control flows from either inflate overload into bind. bind resolves the ids one by one and
 * constructs the holder only if none is missing; otherwise it throws with the missing id's name.
 * The instance holds no state beyond these references, which never change after construction.
 */
package cn.dorvezo.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.dashcam.R;

import com.hjq.bar.TitleBar;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeButton;

public final class DcCalibratOneFragmentBinding implements ViewBinding {
  /**
   * getRoot returns this field typed as ConstraintLayout; it is the view to hand to whatever
   * displays the layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeButton btnNext;

  @NonNull
  public final AppCompatCheckBox cbAdas;

  @NonNull
  public final AppCompatCheckBox cbDms;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final ShapeRelativeLayout rlAdas;

  @NonNull
  public final ShapeRelativeLayout rlDms;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvAdas;

  @NonNull
  public final TextView tvDms;

  /**
   * Only bind calls this, after all nine lookups returned non-null views.
   */
  private DcCalibratOneFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeButton btnNext, @NonNull AppCompatCheckBox cbAdas,
      @NonNull AppCompatCheckBox cbDms, @NonNull Guideline guideline3,
      @NonNull ShapeRelativeLayout rlAdas, @NonNull ShapeRelativeLayout rlDms,
      @NonNull TitleBar titleBar, @NonNull TextView tvAdas, @NonNull TextView tvDms) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.cbAdas = cbAdas;
    this.cbDms = cbDms;
    this.guideline3 = guideline3;
    this.rlAdas = rlAdas;
    this.rlDms = rlDms;
    this.titleBar = titleBar;
    this.tvAdas = tvAdas;
    this.tvDms = tvDms;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcCalibratOneFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutParams from the layout's root attributes are not created and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcCalibratOneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the returned View is the layout root itself. parent, when
    // present, only shapes the LayoutParams, and attaching happens on the next lines instead.
    View root = inflater.inflate(R.layout.dc_calibrat_one_fragment, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent cannot work, since addView is invoked on parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcCalibratOneFragmentBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // The lookups run in a fixed order and stop at the first null. If both cb_dms and tv_adas were
    // absent, id would hold R.id.cb_dms at the break and only that name would be reported.
    missingId: {
      id = R.id.btn_next;
      ShapeButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.cb_adas;
      AppCompatCheckBox cbAdas = ViewBindings.findChildViewById(rootView, id);
      if (cbAdas == null) {
        break missingId;
      }

      id = R.id.cb_dms;
      AppCompatCheckBox cbDms = ViewBindings.findChildViewById(rootView, id);
      if (cbDms == null) {
        break missingId;
      }

      id = R.id.guideline3;
      // A Guideline is also a View, so it is found the same way as the visible widgets.
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.rl_adas;
      ShapeRelativeLayout rlAdas = ViewBindings.findChildViewById(rootView, id);
      if (rlAdas == null) {
        break missingId;
      }

      id = R.id.rl_dms;
      ShapeRelativeLayout rlDms = ViewBindings.findChildViewById(rootView, id);
      if (rlDms == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_adas;
      TextView tvAdas = ViewBindings.findChildViewById(rootView, id);
      if (tvAdas == null) {
        break missingId;
      }

      id = R.id.tv_dms;
      TextView tvDms = ViewBindings.findChildViewById(rootView, id);
      if (tvDms == null) {
        break missingId;
      }

      // Casting rootView to ConstraintLayout means bind expects the root of this specific layout,
      // not an arbitrary container.
      return new DcCalibratOneFragmentBinding((ConstraintLayout) rootView, btnNext, cbAdas, cbDms,
          guideline3, rlAdas, rlDms, titleBar, tvAdas, tvDms);
    }
    // The resource name is resolved only on the failure path, so successful binds never touch
    // Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
