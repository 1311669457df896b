/*
 * Wraps the dc_calibra_adas_layout layout in an object with one final field per bound view: five
 * Guidelines, a TrapezoidView and seven ShapeTextViews under a ConstraintLayout root. Both inflate
 * overloads build the view tree and pass its root to bind. bind looks up the thirteen children by
 * ID in a fixed alphabetical order, then either builds the binding from all of them or throws,
 * naming the first one that is absent. The fields point at the live views, so callers read and
 * change those views through the binding.
 */
package cn.dorvezo.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.dashcam.R;
import cn.dorvezo.dashcam.ui.widget.view.TrapezoidView;

import com.hjq.shape.view.ShapeTextView;

public final class DcCalibraAdasLayoutBinding implements ViewBinding {
  /**
   * This is the root of the layout and is exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline025;

  @NonNull
  public final Guideline guideline075;

  @NonNull
  public final Guideline guideline375;

  @NonNull
  public final Guideline guideline625;

  @NonNull
  public final Guideline guidelineMiddle;

  @NonNull
  public final ShapeTextView redLine375;

  @NonNull
  public final ShapeTextView redLine625;

  @NonNull
  public final ShapeTextView targetLine;

  @NonNull
  public final TrapezoidView trapezoidView;

  @NonNull
  public final ShapeTextView tvBottomBound;

  @NonNull
  public final ShapeTextView tvTargetLine;

  @NonNull
  public final ShapeTextView tvTopBound;

  @NonNull
  public final ShapeTextView verticalMiddleLine;

  /**
   * Receives views that bind has already resolved. None is null here, because bind leaves its
   * block on the first miss before it reaches this constructor.
   */
  private DcCalibraAdasLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline025, @NonNull Guideline guideline075,
      @NonNull Guideline guideline375, @NonNull Guideline guideline625,
      @NonNull Guideline guidelineMiddle, @NonNull ShapeTextView redLine375,
      @NonNull ShapeTextView redLine625, @NonNull ShapeTextView targetLine,
      @NonNull TrapezoidView trapezoidView, @NonNull ShapeTextView tvBottomBound,
      @NonNull ShapeTextView tvTargetLine, @NonNull ShapeTextView tvTopBound,
      @NonNull ShapeTextView verticalMiddleLine) {
    this.rootView = rootView;
    this.guideline025 = guideline025;
    this.guideline075 = guideline075;
    this.guideline375 = guideline375;
    this.guideline625 = guideline625;
    this.guidelineMiddle = guidelineMiddle;
    this.redLine375 = redLine375;
    this.redLine625 = redLine625;
    this.targetLine = targetLine;
    this.trapezoidView = trapezoidView;
    this.tvBottomBound = tvBottomBound;
    this.tvTargetLine = tvTargetLine;
    this.tvTopBound = tvTopBound;
    this.verticalMiddleLine = verticalMiddleLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcCalibraAdasLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching, which leaves the root free to
    // be placed later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcCalibraAdasLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the layout root itself comes back. A non-null parent only
    // supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.dc_calibra_adas_layout, parent, false);
    if (attachToParent) {
      // Adds the root as the parent's last child. Calling with attachToParent true but a null
      // parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcCalibraAdasLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's ID.
    int id;
    missingId: {
      // Each step stores the ID in id before looking it up, so on a miss id already names the view
      // the exception must report.
      id = R.id.guideline_025;
      Guideline guideline025 = ViewBindings.findChildViewById(rootView, id);
      if (guideline025 == null) {
        break missingId;
      }

      id = R.id.guideline_075;
      Guideline guideline075 = ViewBindings.findChildViewById(rootView, id);
      if (guideline075 == null) {
        break missingId;
      }

      id = R.id.guideline_375;
      Guideline guideline375 = ViewBindings.findChildViewById(rootView, id);
      if (guideline375 == null) {
        break missingId;
      }

      id = R.id.guideline_625;
      Guideline guideline625 = ViewBindings.findChildViewById(rootView, id);
      if (guideline625 == null) {
        break missingId;
      }

      id = R.id.guideline_middle;
      Guideline guidelineMiddle = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMiddle == null) {
        break missingId;
      }

      id = R.id.red_line_375;
      ShapeTextView redLine375 = ViewBindings.findChildViewById(rootView, id);
      if (redLine375 == null) {
        break missingId;
      }

      id = R.id.red_line_625;
      ShapeTextView redLine625 = ViewBindings.findChildViewById(rootView, id);
      if (redLine625 == null) {
        break missingId;
      }

      id = R.id.target_line;
      ShapeTextView targetLine = ViewBindings.findChildViewById(rootView, id);
      if (targetLine == null) {
        break missingId;
      }

      // The lookup's generic result is cast to the declared local type. A view with this ID that
      // is not a TrapezoidView therefore fails with a ClassCastException on assignment instead of
      // being reported as missing.
      id = R.id.trapezoid_view;
      TrapezoidView trapezoidView = ViewBindings.findChildViewById(rootView, id);
      if (trapezoidView == null) {
        break missingId;
      }

      id = R.id.tv_bottom_bound;
      ShapeTextView tvBottomBound = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomBound == null) {
        break missingId;
      }

      id = R.id.tv_target_line;
      ShapeTextView tvTargetLine = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetLine == null) {
        break missingId;
      }

      id = R.id.tv_top_bound;
      ShapeTextView tvTopBound = ViewBindings.findChildViewById(rootView, id);
      if (tvTopBound == null) {
        break missingId;
      }

      id = R.id.vertical_middle_line;
      ShapeTextView verticalMiddleLine = ViewBindings.findChildViewById(rootView, id);
      if (verticalMiddleLine == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups have succeeded. The root cast assumes the layout's
      // top element is a ConstraintLayout.
      return new DcCalibraAdasLayoutBinding((ConstraintLayout) rootView, guideline025, guideline075,
          guideline375, guideline625, guidelineMiddle, redLine375, redLine625, targetLine,
          trapezoidView, tvBottomBound, tvTargetLine, tvTopBound, verticalMiddleLine);
    }
    // Example: guideline_025 and guideline_075 are found but guideline_375 is not. The break
    // leaves id at R.id.guideline_375, the ten later lookups never run, and the message ends with
    // that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws rather than returning null, so callers never receive a binding with an empty
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
