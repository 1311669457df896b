/*
 * Wraps an inflated layout whose root is a FrameLayout with no child views referenced. inflate
 * inflates the layout and hands the root to bind, which only checks it for null and casts it.
 */
package cn.dorvezo.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.dorvezo.dashcam.R;

public final class DcStatusRvGpsEmptyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private DcStatusRvGpsEmptyBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcStatusRvGpsEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcStatusRvGpsEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false and then added by hand. This way the
    // returned root is the inflated view, not the parent. When attachToParent is true, parent must
    // be non-null despite its annotation.
    View root = inflater.inflate(R.layout.dc_status_rv_gps_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcStatusRvGpsEmptyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Passing a view whose type is not FrameLayout fails here with ClassCastException.
    return new DcStatusRvGpsEmptyBinding((FrameLayout) rootView);
  }
}
