/*
 * Holds typed references to the three children of a ConstraintLayout row: a guideline, an
 * ImageView and a TextView. inflate inflates the row layout and passes its root to bind. bind
 * looks up each child by id in a fixed order and fails on the first one it cannot find, so a
 * returned binding always has every field non-null.
 */
package cn.dorvezo.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.dashcam.R;

public final class DcStatusRvImageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final TextView tvLeft;

  private DcStatusRvImageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline2, @NonNull ImageView ivRight, @NonNull TextView tvLeft) {
    this.rootView = rootView;
    this.guideline2 = guideline2;
    this.ivRight = ivRight;
    this.tvLeft = tvLeft;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcStatusRvImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcStatusRvImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately so the value passed to bind is the row root even when a parent
    // is given. A null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.dc_status_rv_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcStatusRvImageItemBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, id is set to the view about to be sought, so a break leaves in id the
    // first view that was missing. Example: guideline2 is found but iv_right is not, so the
    // message names the iv_right resource and tv_left is never looked up.
    missingId: {
      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.tv_left;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout or this cast throws.
      return new DcStatusRvImageItemBinding((ConstraintLayout) rootView, guideline2, ivRight,
          tvLeft);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
