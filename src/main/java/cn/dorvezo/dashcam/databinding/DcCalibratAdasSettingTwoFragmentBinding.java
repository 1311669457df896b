/*
 * Binds the five child views of the dc_calibrat_adas_setting_two_fragment layout, whose root is a
 * LinearLayout, to typed final fields. inflate creates the layout and passes its root to bind,
 * which checks each id in order and constructs the binding only when all five are present. A
 * missing id ends the checks with a NullPointerException naming that id.
 */
package cn.dorvezo.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.dashcam.R;
import cn.dorvezo.lib_base.widget.view.SwitchButton;

import com.hjq.bar.TitleBar;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeButton;

/**
 * A binding never changes after construction; every field points into the tree given to bind.
 */
public final class DcCalibratAdasSettingTwoFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeButton btnBack;

  @NonNull
  public final ShapeRelativeLayout rlManualCali;

  @NonNull
  public final ShapeRelativeLayout rlReAutoCali;

  @NonNull
  public final SwitchButton sbAutoCail;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Reached only from bind, after all five views were found.
   */
  private DcCalibratAdasSettingTwoFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeButton btnBack, @NonNull ShapeRelativeLayout rlManualCali,
      @NonNull ShapeRelativeLayout rlReAutoCali, @NonNull SwitchButton sbAutoCail,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.rlManualCali = rlManualCali;
    this.rlReAutoCali = rlReAutoCali;
    this.sbAutoCail = sbAutoCail;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcCalibratAdasSettingTwoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must not be null, since the root is added through
   * parent.addView after being inflated unattached.
   */
  @NonNull
  public static DcCalibratAdasSettingTwoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dc_calibrat_adas_setting_two_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, or the cast in the return fails with ClassCastException after
   * all lookups pass.
   */
  @NonNull
  public static DcCalibratAdasSettingTwoFragmentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_back;
      ShapeButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.rl_ManualCali;
      ShapeRelativeLayout rlManualCali = ViewBindings.findChildViewById(rootView, id);
      if (rlManualCali == null) {
        break missingId;
      }

      id = R.id.rl_reAutoCali;
      ShapeRelativeLayout rlReAutoCali = ViewBindings.findChildViewById(rootView, id);
      if (rlReAutoCali == null) {
        break missingId;
      }

      id = R.id.sb_autoCail;
      SwitchButton sbAutoCail = ViewBindings.findChildViewById(rootView, id);
      if (sbAutoCail == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Both ShapeRelativeLayout arguments share a type, so their order must match the constructor
      // or the fields would be swapped without a compile error.
      return new DcCalibratAdasSettingTwoFragmentBinding((LinearLayout) rootView, btnBack,
          rlManualCali, rlReAutoCali, sbAutoCail, titleBar);
    }
    // Example: if btn_back is found but rl_ManualCali is not, id holds R.id.rl_ManualCali and the
    // message ends with its full package:id/rl_ManualCali name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
