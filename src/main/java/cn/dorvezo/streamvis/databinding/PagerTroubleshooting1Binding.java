/*
 * Binds the pager_troubleshooting1 layout, a FrameLayout root holding two ImageViews. bind looks
 * up img_troubleshooting1 and then img_troubleshooting1_2, throwing a NullPointerException that
 * names the first missing one. Otherwise it wraps the root and both images in an instance whose
 * fields never change.
 */
package cn.dorvezo.streamvis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.streamvis.R;

public final class PagerTroubleshooting1Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgTroubleshooting1;

  /**
   * Bound to the id img_troubleshooting1_2 in bind, not to any id ending in 12.
   */
  @NonNull
  public final ImageView imgTroubleshooting12;

  private PagerTroubleshooting1Binding(@NonNull FrameLayout rootView,
      @NonNull ImageView imgTroubleshooting1, @NonNull ImageView imgTroubleshooting12) {
    this.rootView = rootView;
    this.imgTroubleshooting1 = imgTroubleshooting1;
    this.imgTroubleshooting12 = imgTroubleshooting12;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerTroubleshooting1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the root is added with addView after inflation, so parent must
   * then be non-null.
   */
  @NonNull
  public static PagerTroubleshooting1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pager_troubleshooting1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerTroubleshooting1Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the exception can name it.
    int id;
    missingId: {
      id = R.id.img_troubleshooting1;
      ImageView imgTroubleshooting1 = ViewBindings.findChildViewById(rootView, id);
      if (imgTroubleshooting1 == null) {
        break missingId;
      }

      id = R.id.img_troubleshooting1_2;
      ImageView imgTroubleshooting12 = ViewBindings.findChildViewById(rootView, id);
      if (imgTroubleshooting12 == null) {
        break missingId;
      }

      // The FrameLayout cast is applied only after both images are found, so a wrong root type
      // surfaces as ClassCastException rather than a missing-view error.
      return new PagerTroubleshooting1Binding((FrameLayout) rootView, imgTroubleshooting1,
          imgTroubleshooting12);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
