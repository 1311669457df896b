/*
 * Wraps the LinearLayout root of the sv_pager_scan layout so callers reach it through the
 * ViewBinding interface; both inflate overloads end in bind, which keeps only the root and looks
 * up no child views.
 */
package cn.dorvezo.streamvis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.dorvezo.streamvis.R;

public final class SvPagerScanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SvPagerScanBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SvPagerScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SvPagerScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but keeping attach false lets parent supply the root's layout params while
    // inflate still returns the root itself, which bind needs; attaching is done by hand below.
    View root = inflater.inflate(R.layout.sv_pager_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SvPagerScanBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SvPagerScanBinding((LinearLayout) rootView);
  }
}
