/*
 * Binds the fk_dms_sensitivity_dialog layout the same way. Both inflate overloads inflate the
 * layout and delegate to bind, which finds seven child views in a fixed order and builds the
 * immutable binding only when all of them exist. Otherwise it throws, naming the first missing id.
 * Each of the three AppCompatCheckBox fields shares a suffix (High, Low, Medium) with one
 * ShapeRelativeLayout row, and the binding wires no behaviour between them.
 */
package cn.dorvezo.forklift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.forklift.R;

import com.hjq.shape.layout.ShapeRelativeLayout;

public final class FkDmsSensitivityDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the rootView passed to bind, cast to ShapeRelativeLayout.
   */
  @NonNull
  private final ShapeRelativeLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbHigh;

  @NonNull
  public final AppCompatCheckBox cbLow;

  @NonNull
  public final AppCompatCheckBox cbMedium;

  @NonNull
  public final ShapeRelativeLayout rlHigh;

  @NonNull
  public final ShapeRelativeLayout rlLow;

  @NonNull
  public final ShapeRelativeLayout rlMedium;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so every instance comes from bind with all seven views non-null.
   */
  private FkDmsSensitivityDialogBinding(@NonNull ShapeRelativeLayout rootView,
      @NonNull AppCompatCheckBox cbHigh, @NonNull AppCompatCheckBox cbLow,
      @NonNull AppCompatCheckBox cbMedium, @NonNull ShapeRelativeLayout rlHigh,
      @NonNull ShapeRelativeLayout rlLow, @NonNull ShapeRelativeLayout rlMedium,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cbHigh = cbHigh;
    this.cbLow = cbLow;
    this.cbMedium = cbMedium;
    this.rlHigh = rlHigh;
    this.rlLow = rlLow;
    this.rlMedium = rlMedium;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShapeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FkDmsSensitivityDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FkDmsSensitivityDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root must be a ShapeRelativeLayout, since bind casts to it; passing false and
    // adding later keeps that root, not parent, as the view bound.
    View root = inflater.inflate(R.layout.fk_dms_sensitivity_dialog, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FkDmsSensitivityDialogBinding bind(@NonNull View rootView) {
    // Leaves the block at the first view that is missing and reports its id below.
    int id;
    // If cb_High and tv_title are both missing, the exception names cb_High, the first one
    // checked.
    missingId: {
      id = R.id.cb_High;
      AppCompatCheckBox cbHigh = ViewBindings.findChildViewById(rootView, id);
      if (cbHigh == null) {
        break missingId;
      }

      id = R.id.cb_Low;
      AppCompatCheckBox cbLow = ViewBindings.findChildViewById(rootView, id);
      if (cbLow == null) {
        break missingId;
      }

      id = R.id.cb_Medium;
      AppCompatCheckBox cbMedium = ViewBindings.findChildViewById(rootView, id);
      if (cbMedium == null) {
        break missingId;
      }

      id = R.id.rl_High;
      ShapeRelativeLayout rlHigh = ViewBindings.findChildViewById(rootView, id);
      if (rlHigh == null) {
        break missingId;
      }

      id = R.id.rl_Low;
      ShapeRelativeLayout rlLow = ViewBindings.findChildViewById(rootView, id);
      if (rlLow == null) {
        break missingId;
      }

      id = R.id.rl_Medium;
      ShapeRelativeLayout rlMedium = ViewBindings.findChildViewById(rootView, id);
      if (rlMedium == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed.
      return new FkDmsSensitivityDialogBinding((ShapeRelativeLayout) rootView, cbHigh, cbLow,
          cbMedium, rlHigh, rlLow, rlMedium, tvTitle);
    }
    // Turns the numeric id of the first miss into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
