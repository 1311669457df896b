/*
 * Gives typed access to the views of the dc_play_fragment layout, so callers can reach them
 * without repeated lookups. Both inflate overloads inflate that layout and pass its root to bind;
 * a caller may also call bind directly with a root it already has. bind looks up eighteen child
 * views by id in a fixed order and builds the binding only when all of them are found. The first
 * absent id ends bind with a NullPointerException that names that id's resource. All fields are
 * final, and getRoot returns the ConstraintLayout under which every bound child was found.
 */
package cn.dorvezo.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.dashcam.R;
import cn.dorvezo.lib_base.widget.view.SwitchButton;

import com.hjq.shape.layout.ShapeRelativeLayout;

public final class DcPlayFragmentBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot, as the ViewBinding interface expects.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The first of four FragmentContainerView references, each bound from its own id,
   * fl_render_holder through fl_render_holder4; bind requires all four to exist.
   */
  @NonNull
  public final FragmentContainerView flRenderHolder;

  @NonNull
  public final FragmentContainerView flRenderHolder2;

  @NonNull
  public final FragmentContainerView flRenderHolder3;

  @NonNull
  public final FragmentContainerView flRenderHolder4;

  @NonNull
  public final GridLayout gridLayout;

  /**
   * iv1 to iv4 are four separate ImageViews looked up from iv_1 to iv_4; in this class only their
   * ids tell them apart.
   */
  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final ImageView iv3;

  @NonNull
  public final ImageView iv4;

  @NonNull
  public final ImageView ivExitLand;

  @NonNull
  public final ImageView ivLandscape;

  /**
   * These four fields share the ShapeRelativeLayout type but come from distinct ids, so swapping
   * two of them in the constructor call would still compile.
   */
  @NonNull
  public final ShapeRelativeLayout rlCalibration;

  @NonNull
  public final ShapeRelativeLayout rlChecklist;

  @NonNull
  public final ShapeRelativeLayout rlFaceRecognition;

  @NonNull
  public final ShapeRelativeLayout rlOsd;

  @NonNull
  public final RelativeLayout rlRender;

  /**
   * The field's type is the project's SwitchButton, so the view under sb_osd must be that class or
   * a subclass; otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SwitchButton sbOsd;

  @NonNull
  public final NestedScrollView svBottomView;

  /**
   * Only bind calls this, and only after every argument has been checked for null; the parameter
   * order must match the argument list built there.
   */
  private DcPlayFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView flRenderHolder,
      @NonNull FragmentContainerView flRenderHolder2,
      @NonNull FragmentContainerView flRenderHolder3,
      @NonNull FragmentContainerView flRenderHolder4, @NonNull GridLayout gridLayout,
      @NonNull ImageView iv1, @NonNull ImageView iv2, @NonNull ImageView iv3, @NonNull ImageView iv4,
      @NonNull ImageView ivExitLand, @NonNull ImageView ivLandscape,
      @NonNull ShapeRelativeLayout rlCalibration, @NonNull ShapeRelativeLayout rlChecklist,
      @NonNull ShapeRelativeLayout rlFaceRecognition, @NonNull ShapeRelativeLayout rlOsd,
      @NonNull RelativeLayout rlRender, @NonNull SwitchButton sbOsd,
      @NonNull NestedScrollView svBottomView) {
    this.rootView = rootView;
    this.flRenderHolder = flRenderHolder;
    this.flRenderHolder2 = flRenderHolder2;
    this.flRenderHolder3 = flRenderHolder3;
    this.flRenderHolder4 = flRenderHolder4;
    this.gridLayout = gridLayout;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.iv4 = iv4;
    this.ivExitLand = ivExitLand;
    this.ivLandscape = ivLandscape;
    this.rlCalibration = rlCalibration;
    this.rlChecklist = rlChecklist;
    this.rlFaceRecognition = rlFaceRecognition;
    this.rlOsd = rlOsd;
    this.rlRender = rlRender;
    this.sbOsd = sbOsd;
    this.svBottomView = svBottomView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that was passed to bind, whether this class inflated it or the caller
    // supplied it.
    return rootView;
  }

  @NonNull
  public static DcPlayFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcPlayFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A given parent only supplies layout params, and inflate
    // returns the layout root rather than the parent, which bind needs; attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.dc_play_fragment, parent, false);
    if (attachToParent) {
      // Attaches only on request; parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcPlayFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before searching. When a check breaks out of this labeled
    // block, id therefore still names the missing view. On success the method returns from inside
    // the block and never reaches the code after it.
    missingId: {
      id = R.id.fl_render_holder;
      // findChildViewById searches beneath rootView and returns null when no view has the id; the
      // result type comes from the local variable's declared type.
      FragmentContainerView flRenderHolder = ViewBindings.findChildViewById(rootView, id);
      if (flRenderHolder == null) {
        break missingId;
      }

      id = R.id.fl_render_holder2;
      FragmentContainerView flRenderHolder2 = ViewBindings.findChildViewById(rootView, id);
      if (flRenderHolder2 == null) {
        break missingId;
      }

      id = R.id.fl_render_holder3;
      FragmentContainerView flRenderHolder3 = ViewBindings.findChildViewById(rootView, id);
      if (flRenderHolder3 == null) {
        break missingId;
      }

      id = R.id.fl_render_holder4;
      FragmentContainerView flRenderHolder4 = ViewBindings.findChildViewById(rootView, id);
      if (flRenderHolder4 == null) {
        break missingId;
      }

      id = R.id.grid_layout;
      GridLayout gridLayout = ViewBindings.findChildViewById(rootView, id);
      if (gridLayout == null) {
        break missingId;
      }

      id = R.id.iv_1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv_2;
      ImageView iv2 = ViewBindings.findChildViewById(rootView, id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.iv_3;
      ImageView iv3 = ViewBindings.findChildViewById(rootView, id);
      if (iv3 == null) {
        break missingId;
      }

      id = R.id.iv_4;
      ImageView iv4 = ViewBindings.findChildViewById(rootView, id);
      if (iv4 == null) {
        break missingId;
      }

      id = R.id.iv_exit_land;
      ImageView ivExitLand = ViewBindings.findChildViewById(rootView, id);
      if (ivExitLand == null) {
        break missingId;
      }

      id = R.id.iv_landscape;
      ImageView ivLandscape = ViewBindings.findChildViewById(rootView, id);
      if (ivLandscape == null) {
        break missingId;
      }

      id = R.id.rl_calibration;
      ShapeRelativeLayout rlCalibration = ViewBindings.findChildViewById(rootView, id);
      if (rlCalibration == null) {
        break missingId;
      }

      id = R.id.rl_checklist;
      ShapeRelativeLayout rlChecklist = ViewBindings.findChildViewById(rootView, id);
      if (rlChecklist == null) {
        break missingId;
      }

      id = R.id.rl_face_recognition;
      ShapeRelativeLayout rlFaceRecognition = ViewBindings.findChildViewById(rootView, id);
      if (rlFaceRecognition == null) {
        break missingId;
      }

      id = R.id.rl_osd;
      ShapeRelativeLayout rlOsd = ViewBindings.findChildViewById(rootView, id);
      if (rlOsd == null) {
        break missingId;
      }

      id = R.id.rl_render;
      RelativeLayout rlRender = ViewBindings.findChildViewById(rootView, id);
      if (rlRender == null) {
        break missingId;
      }

      id = R.id.sb_osd;
      SwitchButton sbOsd = ViewBindings.findChildViewById(rootView, id);
      if (sbOsd == null) {
        break missingId;
      }

      id = R.id.sv_bottom_view;
      NestedScrollView svBottomView = ViewBindings.findChildViewById(rootView, id);
      if (svBottomView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root throws
      // ClassCastException here, even after all eighteen children were found.
      return new DcPlayFragmentBinding((ConstraintLayout) rootView, flRenderHolder,
          flRenderHolder2, flRenderHolder3, flRenderHolder4, gridLayout, iv1, iv2, iv3, iv4,
          ivExitLand, ivLandscape, rlCalibration, rlChecklist, rlFaceRecognition, rlOsd, rlRender,
          sbOsd, svBottomView);
    }
    // Example: if fl_render_holder and fl_render_holder2 are both absent, the first check breaks
    // with id equal to R.id.fl_render_holder, so only that id is reported. getResourceName turns
    // the int into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull return contract.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
