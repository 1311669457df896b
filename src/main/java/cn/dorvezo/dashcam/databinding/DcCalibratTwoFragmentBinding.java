/*
 * Turns the dc_calibrat_two_fragment layout into one object whose final fields hold its
 * ConstraintLayout root and eleven child views. Both inflate overloads end in bind, which looks
 * each view up once, in a fixed order. It then either builds the object through the private
 * constructor or throws, naming the first id it could not find. The object keeps no other state,
 * so its fields stay valid for as long as that inflated view tree is in use.
 */
package cn.dorvezo.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.dashcam.R;
import cn.dorvezo.dashcam.ui.widget.view.CalibratDmsView;

import com.hjq.bar.TitleBar;
import com.hjq.shape.layout.ShapeFrameLayout;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeButton;

public final class DcCalibratTwoFragmentBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot, which returns it typed as
   * ConstraintLayout rather than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeButton btnStart;

  @NonNull
  public final CalibratDmsView dmsView;

  @NonNull
  public final ShapeFrameLayout flContainer;

  @NonNull
  public final FrameLayout flTipsContainer;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ShapeLinearLayout ll1;

  @NonNull
  public final TextureView textureView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvAngle;

  @NonNull
  public final TextView tvAngleTips;

  @NonNull
  public final TextView tvTips;

  private DcCalibratTwoFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeButton btnStart, @NonNull CalibratDmsView dmsView,
      @NonNull ShapeFrameLayout flContainer, @NonNull FrameLayout flTipsContainer,
      @NonNull Guideline guideline, @NonNull ShapeLinearLayout ll1,
      @NonNull TextureView textureView, @NonNull TitleBar titleBar, @NonNull TextView tvAngle,
      @NonNull TextView tvAngleTips, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.dmsView = dmsView;
    this.flContainer = flContainer;
    this.flTipsContainer = flTipsContainer;
    this.guideline = guideline;
    this.ll1 = ll1;
    this.textureView = textureView;
    this.titleBar = titleBar;
    this.tvAngle = tvAngle;
    this.tvAngleTips = tvAngleTips;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root gets no layout params from a parent until
   * some caller adds it to one.
   */
  @NonNull
  public static DcCalibratTwoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against the parent with attach always false, so the parent still shapes the root's
   * layout params, and adding is left to the explicit addView; attachToParent true therefore needs
   * a non-null parent.
   */
  @NonNull
  public static DcCalibratTwoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dc_calibrat_two_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a ConstraintLayout, since the constructor call casts it; a view of any
   * other type ends in ClassCastException even when every id is found.
   */
  @NonNull
  public static DcCalibratTwoFragmentBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id for the error message.
    int id;
    // Each step stores its id in the outer variable before the lookup, so a break leaves id naming
    // the absent view; if btn_start is found but dms_view is not, id still holds R.id.dms_view
    // when control leaves the block.
    missingId: {
      id = R.id.btn_start;
      ShapeButton btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.dms_view;
      CalibratDmsView dmsView = ViewBindings.findChildViewById(rootView, id);
      if (dmsView == null) {
        break missingId;
      }

      id = R.id.fl_container;
      ShapeFrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.fl_tips_container;
      FrameLayout flTipsContainer = ViewBindings.findChildViewById(rootView, id);
      if (flTipsContainer == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ll_1;
      ShapeLinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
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

      id = R.id.tv_angle;
      TextView tvAngle = ViewBindings.findChildViewById(rootView, id);
      if (tvAngle == null) {
        break missingId;
      }

      id = R.id.tv_angle_tips;
      TextView tvAngleTips = ViewBindings.findChildViewById(rootView, id);
      if (tvAngleTips == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null views.
      return new DcCalibratTwoFragmentBinding((ConstraintLayout) rootView, btnStart, dmsView,
          flContainer, flTipsContainer, guideline, ll1, textureView, titleBar, tvAngle, tvAngleTips,
          tvTips);
    }
    // getResourceName gives the full package:type/entry form, so a missing dms_view yields a
    // message ending in :id/dms_view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
