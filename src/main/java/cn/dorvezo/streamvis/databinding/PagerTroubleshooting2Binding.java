/*
 * Binds the pager_troubleshooting2 layout, a FrameLayout root with two ImageViews. inflate hands
 * the tree to bind, which finds img_troubleshooting2 and then img_troubleshooting2_2. A miss
 * throws a NullPointerException naming that id; success builds an instance holding final
 * references to the root and both images.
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

public final class PagerTroubleshooting2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgTroubleshooting2;

  /**
   * Bound to the id img_troubleshooting2_2 in bind, not to any id ending in 22.
   */
  @NonNull
  public final ImageView imgTroubleshooting22;

  private PagerTroubleshooting2Binding(@NonNull FrameLayout rootView,
      @NonNull ImageView imgTroubleshooting2, @NonNull ImageView imgTroubleshooting22) {
    this.rootView = rootView;
    this.imgTroubleshooting2 = imgTroubleshooting2;
    this.imgTroubleshooting22 = imgTroubleshooting22;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerTroubleshooting2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the root itself; a true attachToParent makes this method call
   * addView, which requires a non-null parent.
   */
  @NonNull
  public static PagerTroubleshooting2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pager_troubleshooting2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerTroubleshooting2Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the exception can name it.
    int id;
    missingId: {
      id = R.id.img_troubleshooting2;
      ImageView imgTroubleshooting2 = ViewBindings.findChildViewById(rootView, id);
      if (imgTroubleshooting2 == null) {
        break missingId;
      }

      id = R.id.img_troubleshooting2_2;
      ImageView imgTroubleshooting22 = ViewBindings.findChildViewById(rootView, id);
      if (imgTroubleshooting22 == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the cast requires the view given to bind to be a
      // FrameLayout.
      return new PagerTroubleshooting2Binding((FrameLayout) rootView, imgTroubleshooting2,
          imgTroubleshooting22);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
