/*
 * Binds the fk_main_fragment layout, a LinearLayout root holding a BottomNavigationView and a
 * ViewPager2, to two final fields. inflate() creates the tree and hands its root to bind(). bind()
 * requires both ids, checking home_bottom_navigation before home_viewpager, and throws
 * NullPointerException naming the first one missing.
 */
package cn.dorvezo.forklift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import cn.dorvezo.forklift.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class FkMainFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomNavigationView homeBottomNavigation;

  @NonNull
  public final ViewPager2 homeViewpager;

  private FkMainFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull BottomNavigationView homeBottomNavigation, @NonNull ViewPager2 homeViewpager) {
    this.rootView = rootView;
    this.homeBottomNavigation = homeBottomNavigation;
    this.homeViewpager = homeViewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FkMainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FkMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the layout's root; if attachToParent is true the root
    // is added to parent by hand, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fk_main_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FkMainFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.home_bottom_navigation;
      BottomNavigationView homeBottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (homeBottomNavigation == null) {
        break missingId;
      }

      id = R.id.home_viewpager;
      ViewPager2 homeViewpager = ViewBindings.findChildViewById(rootView, id);
      if (homeViewpager == null) {
        break missingId;
      }

      // Reached only when both views were found; throws ClassCastException if the root is not a
      // LinearLayout.
      return new FkMainFragmentBinding((LinearLayout) rootView, homeBottomNavigation,
          homeViewpager);
    }
    // Converts the stored id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
