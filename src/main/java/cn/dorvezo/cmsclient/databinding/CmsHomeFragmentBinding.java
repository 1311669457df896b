/*
 * Binds the cms_home_fragment layout, with a LinearLayout as root, to typed fields for its
 * CustomNav and ViewPager2. inflate builds the view tree and passes its root to bind. bind finds
 * both children by id in a fixed order and throws a NullPointerException naming the first one that
 * is absent.
 */
package cn.dorvezo.cmsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import cn.dorvezo.cmsclient.R;
import cn.dorvezo.cmsclient.ui.widget.CustomNav;

public final class CmsHomeFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomNav homeBottomNavigation;

  @NonNull
  public final ViewPager2 homeViewpager;

  private CmsHomeFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull CustomNav homeBottomNavigation, @NonNull ViewPager2 homeViewpager) {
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
  public static CmsHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmsHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater, so bind sees the inflated root
    // and not the parent the inflater would return when attaching.
    View root = inflater.inflate(R.layout.cms_home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmsHomeFragmentBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // Lookup order is home_bottom_navigation, then home_viewpager. If both are missing, only
    // home_bottom_navigation is reported.
    missingId: {
      id = R.id.home_bottom_navigation;
      CustomNav homeBottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (homeBottomNavigation == null) {
        break missingId;
      }

      id = R.id.home_viewpager;
      ViewPager2 homeViewpager = ViewBindings.findChildViewById(rootView, id);
      if (homeViewpager == null) {
        break missingId;
      }

      // Reached only when both lookups found views, so neither field is null.
      return new CmsHomeFragmentBinding((LinearLayout) rootView, homeBottomNavigation,
          homeViewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
