/*
 * Connects the trouble screen layout `R.layout.sv_trouble_fragment`, whose root is a
 * `FrameLayout`, to a `ViewPager` and a `LinearLayout` dots indicator. `inflate` builds the view
 * tree and passes it to `bind`, which finds both children by ID before calling the private
 * constructor.
 */
package cn.dorvezo.streamvis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import cn.dorvezo.streamvis.R;

public final class SvTroubleFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout dotsIndicator;

  @NonNull
  public final ViewPager vpagerFeatures;

  private SvTroubleFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout dotsIndicator, @NonNull ViewPager vpagerFeatures) {
    this.rootView = rootView;
    this.dotsIndicator = dotsIndicator;
    this.vpagerFeatures = vpagerFeatures;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SvTroubleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SvTroubleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies `LayoutParams` for the root, while attaching is done separately;
    // `attachToParent` true with a null parent fails at `addView`.
    View root = inflater.inflate(R.layout.sv_trouble_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SvTroubleFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // `id` always holds the ID of the current lookup, so a `break` reports the first of the two
    // views that is absent.
    missingId: {
      id = R.id.dots_indicator;
      LinearLayout dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.vpager_features;
      ViewPager vpagerFeatures = ViewBindings.findChildViewById(rootView, id);
      if (vpagerFeatures == null) {
        break missingId;
      }

      // Reached only when both children exist; the root must be a `FrameLayout` or the cast
      // throws.
      return new SvTroubleFragmentBinding((FrameLayout) rootView, dotsIndicator, vpagerFeatures);
    }
    // Turns the numeric ID into a readable name, such as
    // `cn.dorvezo.streamvis:id/vpager_features`, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
