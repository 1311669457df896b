/*
 * Wraps the radar_activity layout in a binding. inflate loads the layout and hands its root to
 * bind, which looks up the single child with id radar_host_fragment and throws if it is absent, so
 * a returned binding always holds both the root and that container.
 */
package cn.dorvezo.radar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.radar.R;

public final class RadarActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView radarHostFragment;

  private RadarActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView radarHostFragment) {
    this.rootView = rootView;
    this.radarHostFragment = radarHostFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadarActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the parent with attach set to false lets the inflater size the root from the parent's
   * layout params without adding it. The root is added afterwards, before bind runs, only when
   * attachToParent is true.
   */
  @NonNull
  public static RadarActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.radar_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadarActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.radar_host_fragment;
      FragmentContainerView radarHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (radarHostFragment == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type makes it throw
      // ClassCastException.
      return new RadarActivityBinding((ConstraintLayout) rootView, radarHostFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
