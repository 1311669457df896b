/*
 * Gives typed access to the dc_calibra_adas_new_layout layout: four Guidelines and two
 * ShapeTextViews under a ConstraintLayout root. Either inflate overload inflates the layout and
 * hands its root to bind. bind resolves the six views by ID, one after another, and constructs the
 * binding. If a view is absent, it throws a NullPointerException naming the first ID it could not
 * find.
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

import com.hjq.shape.view.ShapeTextView;

public final class DcCalibraAdasNewLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineHeightMax;

  @NonNull
  public final Guideline guidelineHeightMin;

  @NonNull
  public final Guideline guidelineWidthMax;

  @NonNull
  public final Guideline guidelineWidthMin;

  @NonNull
  public final ShapeTextView horizontalMiddleLine;

  @NonNull
  public final ShapeTextView verticalMiddleLine;

  /**
   * Private, so instances exist only after bind has found all six views. Its parameter order
   * matches the lookup order in bind.
   */
  private DcCalibraAdasNewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineHeightMax, @NonNull Guideline guidelineHeightMin,
      @NonNull Guideline guidelineWidthMax, @NonNull Guideline guidelineWidthMin,
      @NonNull ShapeTextView horizontalMiddleLine, @NonNull ShapeTextView verticalMiddleLine) {
    this.rootView = rootView;
    this.guidelineHeightMax = guidelineHeightMax;
    this.guidelineHeightMin = guidelineHeightMin;
    this.guidelineWidthMax = guidelineWidthMax;
    this.guidelineWidthMin = guidelineWidthMin;
    this.horizontalMiddleLine = horizontalMiddleLine;
    this.verticalMiddleLine = verticalMiddleLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcCalibraAdasNewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcCalibraAdasNewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. Attaching happens below and needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dc_calibra_adas_new_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcCalibraAdasNewLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's ID.
    int id;
    missingId: {
      // The lookups run height max, height min, width max, width min, then the two lines. That
      // order decides which ID a failure reports when several are absent.
      id = R.id.guideline_HeightMax;
      Guideline guidelineHeightMax = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHeightMax == null) {
        break missingId;
      }

      id = R.id.guideline_HeightMin;
      Guideline guidelineHeightMin = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHeightMin == null) {
        break missingId;
      }

      id = R.id.guideline_WidthMax;
      Guideline guidelineWidthMax = ViewBindings.findChildViewById(rootView, id);
      if (guidelineWidthMax == null) {
        break missingId;
      }

      id = R.id.guideline_WidthMin;
      Guideline guidelineWidthMin = ViewBindings.findChildViewById(rootView, id);
      if (guidelineWidthMin == null) {
        break missingId;
      }

      id = R.id.horizontal_middle_line;
      ShapeTextView horizontalMiddleLine = ViewBindings.findChildViewById(rootView, id);
      if (horizontalMiddleLine == null) {
        break missingId;
      }

      // The same R.id constant is also used by the other calibration layout's binding. Because the
      // search stays inside the rootView passed in, the two layouts never pick up each other's
      // view.
      id = R.id.vertical_middle_line;
      ShapeTextView verticalMiddleLine = ViewBindings.findChildViewById(rootView, id);
      if (verticalMiddleLine == null) {
        break missingId;
      }

      // The cast assumes this layout's top element is a ConstraintLayout; any other type throws a
      // ClassCastException here.
      return new DcCalibraAdasNewLayoutBinding((ConstraintLayout) rootView, guidelineHeightMax,
          guidelineHeightMin, guidelineWidthMax, guidelineWidthMin, horizontalMiddleLine,
          verticalMiddleLine);
    }
    // Example: every view is present except horizontal_middle_line. The first four lookups
    // succeed, the fifth breaks with id set to R.id.horizontal_middle_line, and
    // vertical_middle_line is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
