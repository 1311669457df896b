/*
 * Binds forklift_activity, whose ConstraintLayout root holds one FragmentContainerView,
 * forkliftHostFragment. inflate inflates without attaching, attaches on request, then calls bind.
 * bind throws a NullPointerException naming forklift_host_fragment if that child cannot be found.
 */
package cn.dorvezo.forklift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.forklift.R;

public final class ForkliftActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only required child; bind builds no binding without it.
   */
  @NonNull
  public final FragmentContainerView forkliftHostFragment;

  private ForkliftActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView forkliftHostFragment) {
    this.rootView = rootView;
    this.forkliftHostFragment = forkliftHostFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForkliftActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForkliftActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only lends layout params; with attachToParent true a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.forklift_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForkliftActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // With a single lookup, id can only be R.id.forklift_host_fragment when the block is left
    // early, so that is the only name the exception can report.
    missingId: {
      id = R.id.forklift_host_fragment;
      FragmentContainerView forkliftHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (forkliftHostFragment == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root view throws
      // ClassCastException.
      return new ForkliftActivityBinding((ConstraintLayout) rootView, forkliftHostFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
