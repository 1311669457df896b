/*
 * Holds typed references to the dash_cam_activity layout's ConstraintLayout root and its one
 * FragmentContainerView child. Each inflate overload inflates the layout and passes the root to
 * bind, and callers holding an already-inflated view can call bind directly. bind finds the child
 * by ID and either builds the binding or throws a NullPointerException that names the missing ID.
 */
package cn.dorvezo.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.dashcam.R;

public final class DashCamActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView dashcamHostFragment;

  /**
   * Private, so every instance comes from bind, which has already confirmed that each view exists.
   */
  private DashCamActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView dashcamHostFragment) {
    this.rootView = rootView;
    this.dashcamHostFragment = dashcamHostFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashCamActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the returned root is left detached and no container
    // shapes its layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashCamActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent. A non-null parent is still used to build the root's layout parameters.
    View root = inflater.inflate(R.layout.dash_cam_activity, parent, false);
    if (attachToParent) {
      // Attaching is done by hand here, so a null parent with attachToParent true throws at this
      // call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashCamActivityBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's ID.
    int id;
    missingId: {
      id = R.id.dashcam_host_fragment;
      FragmentContainerView dashcamHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (dashcamHostFragment == null) {
        break missingId;
      }

      // The cast expects the layout's top element to be a ConstraintLayout. Any other root type
      // fails with a ClassCastException.
      return new DashCamActivityBinding((ConstraintLayout) rootView, dashcamHostFragment);
    }
    // This is reached only through the break. id then holds the ID that was not found, and
    // getResourceName turns it into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
