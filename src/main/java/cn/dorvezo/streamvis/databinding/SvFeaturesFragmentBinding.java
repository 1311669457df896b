/*
 * Gives typed access to R.layout.sv_features_fragment, a FrameLayout root holding a ViewPager and
 * a LinearLayout named as a dots indicator. inflate builds the layout detached and passes its root
 * to bind, which finds both views by id or throws naming the first id not found.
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

/**
 * Holds the views of R.layout.sv_features_fragment.
 */
public final class SvFeaturesFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout dotsIndicator;

  @NonNull
  public final ViewPager vpagerFeatures;

  private SvFeaturesFragmentBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout dotsIndicator, @NonNull ViewPager vpagerFeatures) {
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
  public static SvFeaturesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SvFeaturesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A detached inflate returns the layout root; the parent receives it only when attachToParent
    // is set.
    View root = inflater.inflate(R.layout.sv_features_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SvFeaturesFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Both lookups break out on null with id holding the failed id; dots_indicator is checked
    // first, so when both are missing the message names it.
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

      // The root is cast to FrameLayout, so any other root type throws ClassCastException.
      return new SvFeaturesFragmentBinding((FrameLayout) rootView, dotsIndicator, vpagerFeatures);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
